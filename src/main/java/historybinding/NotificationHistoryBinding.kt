/*
 * Holds the notification history screen's root, its loading frame and the list, given already
 * inflated; getRoot returns the CoordinatorLayout typed.
 */
package historybinding

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_notification_history. */
class NotificationHistoryBinding(
    private val rootView: CoordinatorLayout,
    val frameLoading: FrameLayout,
    val recyclerNotifications: RecyclerView
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
