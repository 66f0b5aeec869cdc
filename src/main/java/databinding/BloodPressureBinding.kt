package databinding

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_blood_pressure_test; merged: left by class merging. */
@Suppress("UNUSED_PARAMETER")
class BloodPressureBinding(private val rootView: CoordinatorLayout, val frameLoading: FrameLayout, val rvBloodPressureTest: RecyclerView, merged: Int) :
    ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
