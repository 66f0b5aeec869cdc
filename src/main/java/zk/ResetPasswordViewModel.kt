/*
 * Validates an e-mail with the platform's address pattern, then asks SessionRepository on the IO
 * dispatcher to send the reset mail. Errors, local or from the server, go to validation, success
 * to successLoading, and loading brackets the request.
 */
package zk

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.requestState
import xl.SessionRepository

/** Asks the server to mail a password reset link. */
class ResetPasswordViewModel(private val repository: SessionRepository, private val context: Context) : ViewModel() {

    private val successData = MutableLiveData<String>()
    /** The message that the mail is on its way. */
    val successLoading: LiveData<String> = successData

    private val validationData = MutableLiveData<String?>()
    /** The error to show on the e-mail field; null clears it. */
    val validation: LiveData<String?> = validationData

    private val loadingData = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingData

    fun resetPassword(email: String) {
        // The trimmed address is both checked and sent, so surrounding spaces do not cause a
        // rejection; an empty string fails the pattern.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            validationData.value = context.getString(R.string.txt_email_not_valid)
            return
        }
        // Clears an earlier error before the request starts.
        validationData.value = null
        loadingData.value = true
        viewModelScope.launch(Dispatchers.IO) {
            when (val state = requestState { repository.resetPassword(email.trim()) }) {
                is State.Success -> successData.postValue(context.getString(R.string.txt_mail_sent, email.trim()))
                is State.Failure -> validationData.postValue(serverMessage(context, state))
                else -> Unit
            }
            // Reset after any outcome, Failure and other State values included, so the loading
            // indicator ends with the request.
            loadingData.postValue(false)
        }
    }
}
