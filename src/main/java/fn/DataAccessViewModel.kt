/*
 * Sends a password change and publishes the outcome. changePassword posts the current and new
 * password on the IO dispatcher and puts the resulting State in dataAccess, which is exposed
 * read-only as liveDataDataAccess.
 */
package fn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import remote.ApiClient
import remote.requestState
import xl.SessionRepository

/** The member's access data: the e-mail as user name, and a change of password. */
class DataAccessViewModel(val userDataSource: SessionRepository) : ViewModel() {

    private val dataAccess = MutableLiveData<State<Unit>>()
    val liveDataDataAccess: LiveData<State<Unit>> = dataAccess

    fun changePassword(current: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            dataAccess.postValue(requestState {
                ApiClient(userDataSource.context).post(
                    R.string.endpoint_change_password, JSONObject().put("current", current).put("password", password)
                )
                // The server's reply is dropped, so only success or failure, as wrapped by
                // requestState, reaches observers.
                Unit
            })
        }
    }
}
