package bo

import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData
import directions.Action

/** Opens a calendar exercise's series. */
class WorkoutDetailsAction(workoutDetailsData: WorkoutDetailsData) : Action(R.id.action_to_workout_details, "data" to workoutDetailsData)
