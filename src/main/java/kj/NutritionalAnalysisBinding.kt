package kj

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_nutritional_analysis; merged: left by class merging. */
@Suppress("UNUSED_PARAMETER")
class NutritionalAnalysisBinding(private val rootView: CoordinatorLayout, val frameLoading: FrameLayout, val rvNutritionalAnalysis: RecyclerView, merged: Int) :
    ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
