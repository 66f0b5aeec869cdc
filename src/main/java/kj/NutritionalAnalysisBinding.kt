package kj

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_nutritional_analysis. The trailing Int is left by class merging and is not used. */
@Suppress("UNUSED_PARAMETER")
class NutritionalAnalysisBinding(private val rootView: CoordinatorLayout, val frameLoading: FrameLayout, val rvNutritionalAnalysis: RecyclerView, merged: Int) :
    ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
