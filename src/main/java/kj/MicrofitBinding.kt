package kj

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_microfit. The trailing Int is left by class merging and is not used. */
@Suppress("UNUSED_PARAMETER")
class MicrofitBinding(private val rootView: CoordinatorLayout, val frameLoading: FrameLayout, val rvMicrofit: RecyclerView, merged: Int) :
    ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
