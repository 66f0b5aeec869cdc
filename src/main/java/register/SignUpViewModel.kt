/*
 * Runs sign-up and registration on the IO dispatcher and posts each outcome as a State to its own
 * LiveData, which screens see read-only.
 */
package register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.center.CenterSetting
import com.zalnerix.common.entities.api.register.RegisterData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.requestState
import xl.LoginStep
import xl.SessionRepository

/** Opens an account with e-mail and password, and completes its registration with the profile and terms. */
class SignUpViewModel(private val repository: SessionRepository) : ViewModel() {

    /**
     * Each backing MutableLiveData is private, so only this view model can set it; screens observe
     * the LiveData view of it.
     */
    private val signUp = MutableLiveData<State<Unit>>()
    val signUpState: LiveData<State<Unit>> = signUp

    private val register = MutableLiveData<State<LoginStep>>()
    val registerState: LiveData<State<LoginStep>> = register

    /**
     * postValue is needed because the result is set from an IO thread. Nothing is posted before
     * the call, so observers see only the final outcome.
     */
    fun signUp(name: String, lastName: String, email: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            signUp.postValue(requestState { repository.signUp(name, lastName, email, password) })
        }
    }

    fun loginRegisterTerms(registerData: RegisterData, centerData: CenterSetting) {
        viewModelScope.launch(Dispatchers.IO) {
            register.postValue(requestState { repository.register(registerData, centerData) })
        }
    }
}
