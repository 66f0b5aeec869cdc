/*
 * Holds the workout detail list inside a pull-to-refresh wrapper, a loading frame with its
 * progress bar, and the nested binding for the cancel and complete buttons.
 */
package databinding

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/** Binding of fragment_workout_details, built by WorkoutDetailsFragment. */
class FragmentWorkoutDetailsBinding(
    private val rootView: CoordinatorLayout,
    val buttonContainer: ButtonContainerBinding,
    val frameLoading: FrameLayout,
    val progressBarLoading: ProgressBar,
    val recyclerWorkoutDetails: RecyclerView,
    val swipeRefresh: SwipeRefreshLayout
) : ViewBinding {
    /**
     * The root is inferred as CoordinatorLayout.
     */
    override fun getRoot() = rootView
}
