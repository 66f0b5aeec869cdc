/*
 * Holds the notification settings screen's views: two switches, one for receiving polls and one
 * for push email, each with title and description texts. It also has a page title, an app bar, a
 * toolbar and a loading frame with a progress bar. The caller supplies every view; this class only
 * keeps them.
 */
package databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_notification_notices_settings, built by NotificationNoticesSettingsFragment. */
class NotificationNoticesSettingsBinding(
    private val rootView: RelativeLayout,
    val appbarlayout: AppBarLayout,
    val frameLoading: FrameLayout,
    val layoutTitle: LinearLayout,
    val progressBarLoading: ProgressBar,
    val switchReceivePoll: SwitchCompat,
    val switchPushEmail: SwitchCompat,
    val toolbarComponent: ToolbarComponent,
    val tvDescriptionReceivePoll: AppCompatTextView,
    val tvTitle: TextView,
    val tvTitleReceivePoll: AppCompatTextView,
    val tvPushEmailMessage: AppCompatTextView,
    val tvPushEmailTitle: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
