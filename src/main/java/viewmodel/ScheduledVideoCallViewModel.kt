package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.chat.VideoCallBooking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import remote.ApiClient
import remote.requestState
import session.SessionManager

/** Cancels a booked video call, or asks the server for its room. */
class ScheduledVideoCallViewModel(context: Context) : ViewModel() {

    val sessionManager = SessionManager()
    private val api = ApiClient(context)

    /** Each answer: the room name of the call to open, or what else the server said. */
    val events = MutableLiveData<Any?>()

    /** True while a request runs. */
    val eventState = MutableLiveData<Boolean?>()

    fun cancelBooking(booking: VideoCallBooking) = request { api.post(R.string.endpoint_videocalls, JSONObject(), "${booking.id}/cancel") }

    fun navigateToVideoCall(userId: String, bookingId: Int) =
        request { api.get(R.string.endpoint_videocalls, "$bookingId/room?userId=$userId").getString("roomName") }

    private fun request(call: () -> Any) {
        eventState.value = true
        viewModelScope.launch {
            val answer = withContext(Dispatchers.IO) { requestState(call) }
            eventState.value = false
            events.value = if (answer is State.Success) answer.data else answer
        }
    }
}
