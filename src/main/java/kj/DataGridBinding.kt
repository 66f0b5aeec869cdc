/*
 * Holds the data_grid root and the tvGreaseValue, tvMuscleValue, tvWaterValue and tvWeightValue
 * text views that show the four values.
 */
package kj

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of data_grid, FitQuest's four body values. */
class DataGridBinding(
    private val rootView: LinearLayout,
    val tvGreaseValue: TextView,
    val tvMuscleValue: TextView,
    val tvWaterValue: TextView,
    val tvWeightValue: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
