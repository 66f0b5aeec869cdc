package historylist

import com.zalnerix.common.entities.api.notifications.PushNotification

/** What the notification list asks of its screen. */
interface NotificationHistoryCallback {
    fun onLoadMore()
    fun onRetry()
    fun onNotificationSelected(notification: PushNotification)
    fun onRefresh()
}
