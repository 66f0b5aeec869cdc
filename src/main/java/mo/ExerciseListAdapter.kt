/*
 * Builds each row through RowsAdapter's fill: row 0 is the session header, the middle rows are the
 * exercises not marked removed, and the last row holds the optional add and back buttons. Every
 * tap goes to ExerciseListCallbacks.
 */
package mo

import android.widget.LinearLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.Exercise
import ho.ExerciseListCallbacks
import io.RowsAdapter
import so.SessionHeader
import java.util.Locale

/**
 * A calendar session: its header, then its exercises (those removed leave), each with its state to
 * switch, replace (when editable), remove, delete and details buttons; then add and back buttons.
 */
class ExerciseListAdapter(
    private val hasActiveChallenge: Boolean,
    private val sessionHeader: SessionHeader,
    private val exercisesList: ArrayList<Exercise>,
    private val actions: ExerciseListCallbacks,
    private val regionalSettings: Locale?,
    private val showAdd: Boolean,
    private val showFooter: Boolean
) : RowsAdapter() {

    /**
     * Filtered again on every read, so an exercise marked removed loses its row at the next
     * refresh.
     */
    private val shown get() = exercisesList.filterNot { it.removed }

    /**
     * Two extra rows for header and footer, so three shown exercises give five rows.
     */
    override fun getItemCount() = shown.size + 2

    override fun LinearLayout.fill(position: Int) {
        // Position minus one maps rows onto shown; the header gives -1 and the footer one past the
        // end, and both yield null.
        val exercise = shown.getOrNull(position - 1)
        when {
            position == 0 -> with(sessionHeader) { text(listOf(title, detailsTitle, date, time).joinToString(" · ")) }
            exercise == null -> {
                if (showAdd) button(R.string.txt_btn_add) { actions.onAddNewExercise() }
                if (showFooter) button(R.string.txt_back) { actions.onBack() }
            }
            else -> {
                text(exercise.title?.uppercase(regionalSettings ?: Locale.getDefault()))
                button(if (exercise.done) R.string.txt_done else R.string.txt_not_done) { actions.onExerciseChanged(exercise) }
                // Replace goes ahead for editable exercises, or for any exercise while a challenge
                // is active; otherwise the not-editable dialog opens.
                button(R.string.btn_txt_replace) { if (exercise.isEditable || hasActiveChallenge) actions.onReplaceExercise(exercise) else actions.showNotEditableDialog() }
                button(R.string.txt_remove) { actions.confirmExerciseRemoval(exercise) }
                button(R.string.txt_delete) { actions.confirmExerciseDeletion(exercise) }
                button(R.string.txt_details) { actions.openExerciseDetails(exercise) }
            }
        }
    }
}
