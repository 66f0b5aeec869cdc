package callbacks

import com.zalnerix.common.entities.api.training.series.EditSerie

/** What an exercise's series list asks of its screen. */
interface WorkoutDetailsCallbacks {
    fun navigateToExercise()
    fun updateSerie(editSerie: EditSerie)
    fun updateObservation(observation: String)
    fun showNotEditableDialog()
    fun onBackPressed()
    fun saveSerie(serie: EditSerie)
    fun removeSerie(position: Int)
    fun confirmDeleteSerie(serie: EditSerie)
}
