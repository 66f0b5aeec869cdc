/*
 * Keeps the member's self-assigned workouts as Compose state and requests them as soon as the view
 * model is built.
 */
package viewmodels

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zalnerix.workout.activities.WorkoutScreen
import com.zalnerix.workout.activities.objects
import workoutviewmodel.WorkoutRequests

/** The workouts the member assigned to themself; null until loaded. */
class SelfAssignedWorkoutListViewModel(context: Context) : WorkoutRequests(context) {

    var workouts by mutableStateOf<List<WorkoutScreen>?>(null)
        private set

    init {
        reload()
    }

    /**
     * Calls with an empty path and turns each object of "workouts" into a WorkoutScreen. A failure
     * leaves workouts as it was.
     */
    fun reload() = call("") { workouts = it.getJSONArray("workouts").objects().map(WorkoutScreen::from) }
}
