package kj

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_microfit; merged: left by class merging. */
@Suppress("UNUSED_PARAMETER")
class MicrofitBinding(private val rootView: CoordinatorLayout, val frameLoading: FrameLayout, val rvMicrofit: RecyclerView, merged: Int) :
    ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
