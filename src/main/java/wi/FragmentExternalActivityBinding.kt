/*
 * A ViewBinding for fragment_external_activity. inflate inflates the layout, fetches each view by
 * id with requireChildViewById and hands them to the constructor. getRoot returns the inflated
 * view.
 */
package wi

import a7.ViewBindingHelper.requireChildViewById
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_external_activity. */
class FragmentExternalActivityBinding(
    private val rootView: View,
    val swipeExternalActivity: SwipeRefreshLayout,
    val frameLoading: View,
    val imageExternalActivity: ImageView,
    val ivExternalActivityCredits: View,
    val tabLayoutTabsFragment: View,
    val tvExternalActivityTitle: TextView,
    val tvExternalActivityRow1: TextView,
    val tvExternalActivityRow2: TextView,
    val tvExternalActivityRow3: TextView,
    val tvExternalActivityRow4: TextView,
    val btnCancelExternalActivity: Button,
    val layoutContent: View,
    val toolbarComponent: ToolbarComponent
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentExternalActivityBinding {
            // Inflated with no parent and not attached, so the caller must add getRoot to its
            // container.
            val view = inflater.inflate(R.layout.fragment_external_activity, null, false)
            // The view type T is inferred from the constructor parameter that each call fills.
            fun <T : View> child(id: Int): T = requireChildViewById(id, view)
            // Arguments are positional and must follow the constructor's order. Swapping two of
            // the same type, such as the row TextViews, still compiles but binds the wrong views.
            return FragmentExternalActivityBinding(
                view, child(R.id.swipe_external_activity), child(R.id.frame_loading), child(R.id.image_external_activity),
                child(R.id.iv_external_activity_credits), child(R.id.tab_layout_tabs_fragment), child(R.id.tv_external_activity_title),
                child(R.id.tv_external_activity_row1), child(R.id.tv_external_activity_row2), child(R.id.tv_external_activity_row3),
                child(R.id.tv_external_activity_row4), child(R.id.btn_cancel_external_activity), child(R.id.layout_content),
                child(R.id.toolbar_component)
            )
        }
    }
}
