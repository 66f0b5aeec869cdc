/*
 * Holds the views of a booked video call's detail screen: date, hour, duration, type, room,
 * staff-name, description and instructions texts, plus a two-text header, a cancel button, a
 * pull-to-refresh wrapper, a toolbar and a loading frame. Some texts are AppCompatTextView and
 * others plain TextView, so callers must pass views of exactly these types.
 */
package databinding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_scheduled_video_call. */
class FragmentScheduledVideoCallBinding(
    private val rootView: CoordinatorLayout,
    val btnCancelScheduledVideocallReserved: Button,
    val contentScheduledVideocallDescription: LinearLayout,
    val frameLoading: FrameLayout,
    val headerDoubleText: HeaderDoubleText,
    val swipeScheduledVideocall: SwipeRefreshLayout,
    val toolbarComponent: ToolbarComponent,
    val tvScheduledVideocallDate: TextView,
    val tvScheduledVideocallDescription: TextView,
    val tvScheduledVideocallDuration: AppCompatTextView,
    val tvScheduledVideocallHour: TextView,
    val tvScheduledVideocallInstructions: TextView,
    val tvScheduledVideocallRoom: AppCompatTextView,
    val tvScheduledVideocallStaffName: AppCompatTextView,
    val tvScheduledVideocallType: AppCompatTextView
) : ViewBinding {
    /**
     * The root is the CoordinatorLayout passed in.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
