package workoutdetails

import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.workout.Execution
import directions.Action

/** Opens the exercise's description (AddOrReplaceExerciseDetailFragment shows an exercise). */
class WorkoutDetailsToExerciseAction(exercise: Exercise, executions: ArrayList<Execution>, editable: Boolean, finished: Boolean) :
    Action(R.id.action_to_exercise, "exercise" to exercise, "executions" to executions, "editable" to editable, "finished" to finished)
