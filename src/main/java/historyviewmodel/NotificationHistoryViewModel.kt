package historyviewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.notifications.PushNotification
import historylist.LoadingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.ApiClient
import remote.requestState
import zk.serverMessage

/** The member's past notifications, loaded page by page. */
class NotificationHistoryViewModel(private val context: Context) : ViewModel() {

    private val list = MutableLiveData<List<PushNotification>>()
    val notifications: LiveData<List<PushNotification>> = list

    val loadingState = MutableLiveData(LoadingState.LOADED)

    private val messageData = MutableLiveData<String>()
    val message: LiveData<String> = messageData

    private val errorData = MutableLiveData<String>()
    val error: LiveData<String> = errorData

    /** Where the next page starts. */
    var offset = 0
    val pageSize = 10

    /** Every notification loaded so far. */
    val notificationList = mutableListOf<PushNotification>()

    /** The last load asked for, which retryLoading asks again: after a failed refresh, that is the refresh from the top. */
    private var lastLoad: suspend () -> Unit = { loadNotifications(isSwipe = false, offset = null, limit = null) }

    /** Loads from offset (this view model's by default) up to limit notifications (a page by default). */
    suspend fun loadNotifications(isSwipe: Boolean, offset: Int?, limit: Int?) {
        lastLoad = { loadNotifications(isSwipe, offset, limit) }
        val from = offset ?: this.offset
        val count = limit ?: pageSize
        val state = withContext(Dispatchers.IO) {
            requestState { ApiClient(context).get(R.string.endpoint_notifications, "?offset=$from&limit=$count") }
        }
        when (state) {
            is State.Success -> {
                val page = state.data.getJSONArray("notifications")
                if (isSwipe) notificationList.clear()
                notificationList += List(page.length()) { PushNotification.from(page.getJSONObject(it)) }
                if (notificationList.isEmpty()) messageData.value = context.getString(R.string.txt_no_notifications)
                loadingState.value = if (page.length() < count) LoadingState.END else LoadingState.LOADED
                list.value = notificationList.toList()
            }
            is State.Failure -> {
                errorData.value = serverMessage(context, state)
                loadingState.value = LoadingState.ERROR
            }
            else -> Unit
        }
    }

    suspend fun retryLoading() = lastLoad()
}
