package ho

import com.zalnerix.common.entities.api.training.series.EditSerie

/** What a self-training exercise's details ask of their screen. */
interface ExerciseDetailsCallbacks {
    fun showNotEditableDialog()
    fun onSerieEdited(editSerie: EditSerie)
    fun onBackClicked()
}
