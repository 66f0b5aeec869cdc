/*
 * Holds the professional list's loading frame and recycler view, with a CoordinatorLayout as root,
 * all passed in by the caller.
 */
package bindings

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_professional_for_new_chat. */
class ProfessionalListBinding(
    private val rootView: CoordinatorLayout,
    val frameLoading: FrameLayout,
    val rvProfessionalForNewChat: RecyclerView
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
