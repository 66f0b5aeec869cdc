package listeners

import com.zalnerix.common.entities.api.training.Exercise

/** What a routine session's exercise list asks of its screen. */
interface ExerciseListener {
    fun onExerciseClicked(exercise: Exercise)
    fun onExerciseInfoRequested(exercise: Exercise)
    fun onExerciseDeleteRequested(exercise: Exercise)
    fun onExerciseRemoved(exercise: Exercise)
    fun onExerciseEdit(exercise: Exercise)
    fun onBackClicked()
    fun onNotEditableClicked()
    fun onAddExerciseClicked()
}
