package directions

import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData

/** Opens an exercise's series from a routine session. */
class NavigateToWorkoutDetails(data: WorkoutDetailsData) : Action(R.id.navigate_to_workout_details, "data" to data)
