/*
 * Shows one row of exercise details, built by fill through RowsAdapter's bind. After each bind it
 * hands the row to onPlayerAttached so the caller can drive the video player. The edit button goes
 * to onSerieEdited with the exercise's detail id, or to showNotEditableDialog.
 */
package io

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.uimodel.training.SelfTrainingExerciseDetailsInfo
import com.zalnerix.commonfunctions.ui.PlayerExerciseComponent
import ho.ExerciseDetailsCallbacks
import java.util.Locale

/**
 * A self-training exercise: its session, name, video, description and an edit button (one not
 * assigned to the member cannot be edited). The bound player goes to onPlayerAttached.
 */
class ExerciseDetailsAdapter(
    private val dialogFragment: Fragment,
    private val exerciseDetailsState: SelfTrainingExerciseDetailsInfo,
    private val callback: ExerciseDetailsCallbacks,
    private val onPlayerAttached: (ExerciseDetailsHolder, Exercise) -> Unit,
    private val regionalConfig: Locale
) : RowsAdapter() {

    private val exercise = exerciseDetailsState.exercise

    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: Row, position: Int) {
        super.onBindViewHolder(holder, position)
        // Runs after super has rebuilt the row, so the player is child 2 (after the two texts),
        // where ExerciseDetailsHolder looks for it.
        onPlayerAttached(ExerciseDetailsHolder(holder.box), exercise)
    }

    override fun LinearLayout.fill(position: Int) {
        text(exerciseDetailsState.session.uppercase(regionalConfig))
        text(exercise.title)
        addView(PlayerExerciseComponent(context).apply {
            loadPictureExercise(exercise.image.url, null)
            setVideoPreview(exercise.urlVideoCustom, exercise.urlVideo)
        })
        // With no description, a fixed text from the fragment's resources is shown instead.
        text(exercise.description ?: dialogFragment.getString(R.string.txt_not_description_exercise))
        button(R.string.txt_edit) {
            // Editability is checked when the button is clicked, from the exercise as it is then.
            if (exercise.isEditable) callback.onSerieEdited(EditSerie(idDetail = exercise.idExerciseDetail)) else callback.showNotEditableDialog()
        }
    }
}
