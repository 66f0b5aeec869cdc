/*
 * Lays out one row per position: row 0 is the exercise title, and row 1 is the note field with its
 * save button. Each later row is one series with editable repetitions and load. Every button only
 * forwards to WorkoutDetailsCallbacks.
 */
package workoutdetails

import android.widget.EditText
import android.widget.LinearLayout
import callbacks.WorkoutDetailsCallbacks
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.series.EditSerieData
import io.RowsAdapter

/**
 * An exercise's name (a tap opens its description), its note, then each series with repetitions
 * and load to save (only when editable), remove or delete.
 */
class SeriesAdapter(
    private val exercise: Exercise,
    private val data: EditSerieData,
    private val callbacks: WorkoutDetailsCallbacks,
    private val editable: Boolean
) : RowsAdapter() {

    /**
     * Two fixed rows come before the series, so an exercise with no series still shows 2 rows.
     */
    override fun getItemCount() = data.series.size + 2

    override fun LinearLayout.fill(position: Int) {
        if (position == 0) return run { text(exercise.title).setOnClickListener { callbacks.navigateToExercise() } }
        if (position == 1) {
            // The note is read when the button is tapped, so it saves what was typed.
            val note = field(data.observation.orEmpty())
            return run { button(R.string.txt_save_note) { callbacks.updateObservation(note.text.toString()) } }
        }
        // Position 2 is series 0, position 3 is series 1, and so on.
        val serie = data.series[position - 2]
        text(context.getString(R.string.txt_series_enumerator, serie.numberSeries))
        val reps = field(serie.numberRepetition.toString())
        val load = field(serie.load.toString())
        button(R.string.txt_save) {
            // Text that doesn't parse becomes 0 or 0.0, so clearing the reps field saves 0
            // repetitions.
            val changed = serie.copy(numberRepetition = reps.text.toString().toIntOrNull() ?: 0, load = load.text.toString().toDoubleOrNull() ?: 0.0)
            if (editable) callbacks.saveSerie(changed) else callbacks.showNotEditableDialog()
        }
        button(R.string.txt_remove) { callbacks.removeSerie(position - 2) }
        button(R.string.txt_delete) { callbacks.confirmDeleteSerie(serie) }
    }

    private fun LinearLayout.field(value: String) = EditText(context).also { it.setText(value); addView(it) }
}
