/*
 * Holds the blood pressure test list and the loading frame over it, both passed in by the caller.
 */
package databinding

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_blood_pressure_test. */
class BloodPressureBinding(private val rootView: CoordinatorLayout, val frameLoading: FrameLayout, val rvBloodPressureTest: RecyclerView) :
    ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
