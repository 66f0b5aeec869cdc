/*
 * Validates a new password locally, then saves it through SessionRepository on the IO dispatcher.
 * Rule and server failures both arrive on error, paired with the layout id to mark; success posts
 * the next LoginStep on succeed.
 */
package zk

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.requestState
import xl.LoginStep
import xl.SessionRepository

/** Checks and saves the new password an account must set. */
class CreatePasswordViewModel(private val repository: SessionRepository, private val context: Context) : ViewModel() {

    private val errorData = MutableLiveData<Pair<Int, String>>()
    /** The input layout a rule failed on, and the message to show there. */
    val error: LiveData<Pair<Int, String>> = errorData

    private val succeedData = MutableLiveData<LoginStep>()
    /** What the sign-in still needs once the password is saved. */
    val succeed: LiveData<LoginStep> = succeedData

    fun createPassword(password: String, repeated: String) {
        when {
            // Rules are checked in order and only the first failure is reported: a 5-character
            // password shows the length error even if the repeat differs, and the server is called
            // only when both rules pass.
            password.length < MIN_LENGTH ->
                errorData.value = R.id.et_login_new_password_layout to context.getString(R.string.txt_password_too_short)
            password != repeated ->
                errorData.value = R.id.et_login_repeat_new_password_layout to context.getString(R.string.txt_passwords_do_not_match)
            else -> viewModelScope.launch(Dispatchers.IO) {
                // Runs off the main thread, hence postValue; other State values are ignored, and a
                // server failure is shown on the first password field.
                when (val state = requestState { repository.createNewPassword(password) }) {
                    is State.Success -> succeedData.postValue(state.data)
                    is State.Failure -> errorData.postValue(R.id.et_login_new_password_layout to serverMessage(context, state))
                    else -> Unit
                }
            }
        }
    }

    companion object {
        const val MIN_LENGTH = 6
    }
}
