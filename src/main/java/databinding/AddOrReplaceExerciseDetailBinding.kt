/*
 * Holds the exercise detail screen's views: an exercise player, title and description texts, a
 * muscle-group row with an icon and a label, one action button, a toolbar and a loading frame. The
 * caller supplies every view; this class does no lookup.
 */
package databinding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.zalnerix.common.ui.ToolbarComponent
import com.zalnerix.commonfunctions.ui.PlayerExerciseComponent

/** Binding of fragment_add_or_replace_exercise_detail, built by AddOrReplaceExerciseDetailFragment. */
class AddOrReplaceExerciseDetailBinding(
    private val rootView: CoordinatorLayout,
    val button: Button,
    val frameLoading: FrameLayout,
    val ivGroupMuscle: ImageView,
    val lyGroupMuscle: LinearLayout,
    val playerComponent: PlayerExerciseComponent,
    val toolbarComponent: ToolbarComponent,
    val tvDescription: TextView,
    val tvExerciseDetailsTitle: TextView,
    val tvGroupMuscle: TextView,
    val tvGroupMuscleTitle: TextView
) : ViewBinding {
    /**
     * The return type is inferred as CoordinatorLayout from rootView.
     */
    override fun getRoot() = rootView
}
