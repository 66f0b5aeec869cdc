/*
 * Exposes loading and error as LiveData; isVerified asks the repository on the IO dispatcher and
 * then runs its callback or publishes a message, while sendNewEmail publishes only failures.
 */
package loginviewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remote.requestState
import xl.SessionRepository
import zk.serverMessage

/** Checks whether the new account's e-mail is verified, and mails the link again. */
class VerifyEmailViewModel(private val repository: SessionRepository, private val context: Context) : ViewModel() {

    private val loadingData = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingData

    private val errorData = MutableLiveData<String>()
    val error: LiveData<String> = errorData

    /**
     * onVerified runs on the main thread, after loading turns false, and only when the server
     * answers true.
     */
    fun isVerified(onVerified: () -> Unit) {
        loadingData.value = true
        viewModelScope.launch {
            val state = withContext(Dispatchers.IO) { requestState { repository.isVerified() } }
            loadingData.value = false
            // A success that answers false falls to else, so the member sees the not-verified text
            // rather than a server message.
            when {
                state is State.Success && state.data -> onVerified()
                state is State.Failure -> errorData.value = serverMessage(context, state)
                else -> errorData.value = context.getString(R.string.txt_email_not_verified)
            }
        }
    }

    fun sendNewEmail() {
        // No loading flag is shown here, and postValue is needed because the whole block stays on
        // the IO thread.
        viewModelScope.launch(Dispatchers.IO) {
            (requestState { repository.sendNewEmail() } as? State.Failure)?.let { errorData.postValue(serverMessage(context, it)) }
        }
    }
}
