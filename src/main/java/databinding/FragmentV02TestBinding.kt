/*
 * Holds the fragment_v02_test screen's list and the loading frame over it, both supplied by the
 * caller.
 */
package databinding

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_v02_test. */
class FragmentV02TestBinding(private val rootView: CoordinatorLayout, val frameLoading: FrameLayout, val recyclerView: RecyclerView) :
    ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
