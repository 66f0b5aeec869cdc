package bindings

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_professional_for_new_chat. */
class FragmentProfessionalForNewChatBinding(
    private val rootView: CoordinatorLayout,
    val frameLoading: FrameLayout,
    val rvProfessionalForNewChat: RecyclerView,
    @Suppress("UNUSED_PARAMETER") merged: Int
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
