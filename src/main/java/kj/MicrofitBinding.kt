/*
 * Holds fragment_microfit's views: the coordinator root, the loading overlay frame and the
 * Microfit list.
 */
package kj

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_microfit. */
class MicrofitBinding(private val rootView: CoordinatorLayout, val frameLoading: FrameLayout, val rvMicrofit: RecyclerView) :
    ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
