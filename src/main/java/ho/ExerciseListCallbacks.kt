package ho

import com.zalnerix.common.entities.api.training.Exercise

/**
 * What an exercise list asks of its screen: the self-training list answers the first three, the
 * calendar's session list the others and showNotEditableDialog.
 */
interface ExerciseListCallbacks {
    fun onBackClicked() {}
    fun onExerciseSelected(exercise: Exercise) {}
    fun showNotEditableDialog()
    fun onReplaceExercise(exercise: Exercise) {}
    fun onExerciseChanged(exercise: Exercise) {}
    fun confirmExerciseRemoval(exercise: Exercise) {}
    fun confirmExerciseDeletion(exercise: Exercise) {}
    fun openExerciseDetails(exercise: Exercise) {}
    fun onAddNewExercise() {}
    fun onBack() {}
}
