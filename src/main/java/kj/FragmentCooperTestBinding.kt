/*
 * Holds fragment_cooper_test's views: the coordinator root, the loading overlay frame and the
 * Cooper test list.
 */
package kj

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_cooper_test. */
class FragmentCooperTestBinding(private val rootView: CoordinatorLayout, val frameLoading: FrameLayout, val rvCooperTest: RecyclerView) :
    ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
