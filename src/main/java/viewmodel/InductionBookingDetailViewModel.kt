package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.inductionassistant.ui.fragments.BookingDetailGroupUI
import com.zalnerix.inductionassistant.ui.fragments.TypeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import qh.DateUtils
import remote.ApiClient
import remote.requestState
import xl.SessionRepository
import zk.serverMessage
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale

/** The free slots of an induction task: by day for an appointment, a trainer's, or a group's. */
class InductionBookingDetailViewModel(private val session: SessionRepository) : ViewModel() {

    /** firstWeekDay: ISO number (1 Monday … 7 Sunday) of the day the centre's weeks start on. */
    data class WeekSettings(val firstWeekDay: Int)

    val weekSettings: StateFlow<WeekSettings> = MutableStateFlow(WeekSettings(1))
    val dataLiveData = MutableLiveData<List<BookingDetailGroupUI>>()
    val stateLiveData = MutableLiveData<TypeState>()

    fun loadStaffTask(durationTask: Int, bookingId: Int) = load(durationTask, "staff-tasks/$bookingId")

    /** The slots left on date's day from date's time on (UTC, "yyyy-MM-dd'T'HH:mm:ss'Z'"). */
    fun bookAppointment(idTask: Int, date: String) = load(0, "tasks/$idTask/slots?date=" + URLEncoder.encode(date, "UTF-8"))

    fun loadMemberGroupTask(durationTask: Int, groupId: Int, taskId: Int) = load(durationTask, "groups/$groupId?task=$taskId")

    private fun load(duration: Int, path: String) {
        stateLiveData.value = TypeState.LAUNCH(true)
        viewModelScope.launch {
            when (val state = withContext(Dispatchers.IO) { requestState { ApiClient(session.context).get(R.string.endpoint_induction, path) } }) {
                is State.Success -> {
                    dataLiveData.value = state.data.getJSONArray("items").let { items ->
                        List(items.length()) { slot(items.getJSONObject(it), duration) }
                    }
                    // Also told as a state: a screen that starts after both came sees the load ended.
                    stateLiveData.value = TypeState.LAUNCH(false)
                }
                is State.Failure -> stateLiveData.value = TypeState.ERROR(serverMessage(session.context, state))
                else -> {}
            }
        }
    }

    /** "dd/MM/yyyy HH:mm - HH:mm" in the device's zone; a slot's own duration wins over the task's. */
    private fun slot(json: JSONObject, duration: Int): BookingDetailGroupUI {
        val start = DateUtils.toDate(json.getString("start"), "yyyy-MM-dd'T'HH:mm:ss'Z'")
        val end = start.time + json.optInt("duration", duration) * 60_000L
        val time = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(start) + " - " + SimpleDateFormat("HH:mm", Locale.US).format(end)
        return BookingDetailGroupUI(time, json.optString("name").ifEmpty { null })
    }
}
