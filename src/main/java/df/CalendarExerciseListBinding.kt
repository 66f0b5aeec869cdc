/*
 * Wraps the shared training list with no button label, which hides its button, and renames the
 * list, empty and loading views for this screen.
 */
package df

import android.view.LayoutInflater
import android.view.View
import databinding.TrainingListBinding

/** A calendar session's exercises. */
class CalendarExerciseListBinding(root: View) : TrainingListBinding(root) {
    val exerciseRecyclerView get() = list
    val emptyView get() = empty
    val loadingView get() = loading

    companion object {
        fun inflate(inflater: LayoutInflater) = CalendarExerciseListBinding(view(inflater))
    }
}
