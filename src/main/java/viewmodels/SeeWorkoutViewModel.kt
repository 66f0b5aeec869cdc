package viewmodels

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.core.content.IntentCompat
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutExerciseItem
import com.zalnerix.workout.activities.EXTRA_EXERCISE_ID
import com.zalnerix.workout.activities.EXTRA_POSITION
import com.zalnerix.workout.activities.ExerciseScreen
import com.zalnerix.workout.activities.SUPER_SERIE
import com.zalnerix.workout.activities.WorkoutScreen
import org.json.JSONArray
import org.json.JSONObject
import workoutviewmodel.WorkoutRequests

/** One workout with its exercises and super-series, and the changes made to it on the server. */
class SeeWorkoutViewModel(context: Context, private val workoutId: String) : WorkoutRequests(context) {

    val uiState = mutableStateOf<WorkoutScreen?>(null)

    /** The messages to show, as they come. */
    val uiEvents = snapshotFlow { message }

    init {
        reload()
    }

    fun reload() = update("")

    /** Reloads the workout but redraws only the exercise (or its super-series) that was edited. */
    fun checkReloadExercise(position: Int, superSeriePosition: Int) = update("") { fresh ->
        val at = if (superSeriePosition >= 0) superSeriePosition else position
        uiState.value?.run { copy(orderedExercises = orderedExercises.toMutableList().also { it[at] = fresh.orderedExercises[at] }) } ?: fresh
    }

    /** Makes a super-series of the exercise and the one picked (data's EXTRA_EXERCISE_ID). */
    fun onSetCombineExercise(exercise: WorkoutExerciseItem, data: Intent) =
        update("/combine", JSONObject().put(EXTRA_POSITION, exercise.positionInWorkout).put(EXTRA_EXERCISE_ID, data.getStringExtra(EXTRA_EXERCISE_ID)))

    fun onAction(action: SeeWorkoutAction) {
        when (action) {
            SeeWorkoutAction.Retry -> reload()
            is SeeWorkoutAction.Reordered -> {
                val workout = IntentCompat.getParcelableExtra(action.data, "WORKOUT_SCREEN", WorkoutScreen::class.java)
                val serie = IntentCompat.getParcelableExtra(action.data, SUPER_SERIE, ExerciseScreen::class.java)
                val order = (workout?.orderedExercises ?: serie?.exercises ?: return).map { it.id }
                update("/order", JSONObject().put("serie", serie?.id).put("order", JSONArray(order)))
            }
        }
    }

    private fun update(path: String, body: JSONObject? = null, show: (WorkoutScreen) -> WorkoutScreen = { it }) =
        call("/$workoutId$path", body?.let { { it } }) { uiState.value = show(WorkoutScreen.from(it)) }
}
