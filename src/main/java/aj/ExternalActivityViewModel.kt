/*
 * Runs each request through call, which does the blocking ApiClient work on the IO dispatcher
 * inside requestState. The resulting State comes back on the main thread in viewModelScope and
 * becomes the screen's LiveData value. Work still running when the view model is cleared is
 * cancelled with its scope.
 */
package aj

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.home.DiaryBooking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mh.RequestStatus
import mj.StaffAssignTaskStatus
import org.json.JSONObject
import remote.ApiClient
import remote.requestState
import xl.SessionRepository

/** A booked service of the member's, and cancelling a booking. */
class ExternalActivityViewModel(val userRepository: SessionRepository) : ViewModel() {

    /**
     * Built from the repository's context and shared by both requests.
     */
    private val api = ApiClient(userRepository.context)
    val requestStatusCancelTaskLiveData = MutableLiveData<RequestStatus>()
    val statusFetchStaffAssignTaskLiveData = MutableLiveData<StaffAssignTaskStatus>()

    /**
     * done runs on the main thread after the IO work finishes. Any state other than Success is
     * mapped to the error value by both callers.
     */
    private fun <T> call(block: () -> T, done: (State<T>) -> Unit) {
        viewModelScope.launch { done(withContext(Dispatchers.IO) { requestState(block) }) }
    }

    fun fetchStaffAssignTask(id: Int) {
        // Set before the launch, so observers see Loading before the result.
        statusFetchStaffAssignTaskLiveData.value = StaffAssignTaskStatus.Loading
        call({ DiaryBooking.from(api.get(R.string.endpoint_bookings, "/services/$id")) }) { state ->
            statusFetchStaffAssignTaskLiveData.value = if (state is State.Success) StaffAssignTaskStatus.Success(state.data) else StaffAssignTaskStatus.Error
        }
    }

    fun cancelExternalActivity(idTypeActivity: Int, idTask: Int, idActivityStaffAssignTask: Int) {
        // Reset at the start of each cancel request, so observers do not see an earlier result
        // while this one runs.
        requestStatusCancelTaskLiveData.value = RequestStatus.IDLE
        // The three ids are posted as a JSON body to the bookings endpoint with /cancel.
        val body = JSONObject().put("idTypeActivity", idTypeActivity).put("idTask", idTask)
            .put("idActivityStaffAssignTask", idActivityStaffAssignTask)
        call({ api.post(R.string.endpoint_bookings, body, "/cancel") }) { state ->
            requestStatusCancelTaskLiveData.value = if (state is State.Success) RequestStatus.ON_SUCCESS else RequestStatus.ON_ERROR
        }
    }
}
