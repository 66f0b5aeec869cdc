/*
 * Holds fragment_nutritional_analysis's views: the coordinator root, the loading overlay frame and
 * the nutritional-analysis list.
 */
package kj

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_nutritional_analysis. */
class NutritionalAnalysisBinding(private val rootView: CoordinatorLayout, val frameLoading: FrameLayout, val rvNutritionalAnalysis: RecyclerView) :
    ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
