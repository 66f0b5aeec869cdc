/*
 * Builds rows through RowsAdapter's fill: one per exercise in session order, then a final add row.
 * An exercise's status comes from the first execution with the same idExerciseDetail. If no
 * execution matches, the status is left out.
 */
package adapters

import android.widget.LinearLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.workout.RoutineSession
import io.RowsAdapter
import listeners.ExerciseListener

/**
 * A routine session's exercises, each with how it ended and edit, remove (asked first:
 * onExerciseDeleteRequested) and rate (onExerciseInfoRequested) buttons; then an add button.
 */
class ExercisesAdapter(private val listener: ExerciseListener, private val session: RoutineSession) : RowsAdapter() {

    override fun getItemCount() = session.exercises.size + 1

    override fun LinearLayout.fill(position: Int) {
        // There is no header offset here, so the position equal to exercises.size falls past the
        // list and becomes the add button row.
        val exercise = session.exercises.getOrNull(position) ?: return run { button(R.string.txt_btn_add) { listener.onAddExerciseClicked() } }
        text(exercise.title)
        session.executions.find { it.idExerciseDetail == exercise.idExerciseDetail }
            ?.let { text(context.getString(if (it.completed) R.string.txt_completed else R.string.txt_cancel)) }
        setOnClickListener { listener.onExerciseClicked(exercise) }
        // Editability is checked at tap time, and a non-editable exercise goes to
        // onNotEditableClicked instead.
        button(R.string.txt_edit) { if (exercise.isEditable) listener.onExerciseEdit(exercise) else listener.onNotEditableClicked() }
        button(R.string.txt_remove) { listener.onExerciseDeleteRequested(exercise) }
        button(R.string.txt_rate) { listener.onExerciseInfoRequested(exercise) }
    }
}
