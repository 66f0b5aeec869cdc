/*
 * Deletes the signed-in member's account with one POST on the IO dispatcher, using the session
 * repository's context, and publishes through the read-only accountDeleted whether the deletion
 * worked.
 */
package viewmodels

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

/** Deletion of the signed-in member's account. */
class AccountViewModel(val userManager: SessionRepository) : ViewModel() {

    private val deleted = MutableLiveData<Boolean>()
    /** Whether the server deleted the account. */
    val accountDeleted: LiveData<Boolean> = deleted

    fun deleteAccount() {
        viewModelScope.launch(Dispatchers.IO) {
            val state = requestState { ApiClient(userManager.context).post(R.string.endpoint_delete_account, JSONObject()) }
            // Any State other than Success, a failure included, posts false.
            deleted.postValue(state is State.Success)
        }
    }
}
