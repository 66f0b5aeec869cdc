package workoutviewmodel

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutExerciseItem
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutSuperSerieItem
import com.zalnerix.workout.activities.ExerciseScreen
import org.json.JSONArray
import org.json.JSONObject

/** A workout the member builds from the library: its title, its exercises and super-series; saved as their own. */
class CreateWorkoutViewModel(context: Context, title: String) : LibraryViewModel(context) {

    var title by mutableStateOf(title)
    val items = mutableStateListOf<ExerciseScreen>()
    var saved by mutableStateOf(false)
        private set

    fun setExercise(exerciseId: String, sets: Int) {
        exercise(exerciseId, sets)?.let { items += it }
    }

    /** Sets the sets of the last exercise added. */
    fun updateSetsForExercise(sets: Int) {
        if (items.isNotEmpty()) items[items.lastIndex] = items.last().copy(sets = sets)
    }

    /** Makes a super-series of the last exercise added and the one picked. */
    fun setSuperSerie(resultCode: Int, sets: Int, superSerieId: String, superSerieName: String) {
        val last = items.lastOrNull()
        if (resultCode != Activity.RESULT_OK || last == null || superSerieId.isEmpty()) return
        items[items.lastIndex] = ExerciseScreen("s-$superSerieId", "${last.name} + $superSerieName", last.sets,
            exercises = listOf(last, ExerciseScreen(superSerieId, superSerieName, sets)))
    }

    /** Adds the exercise and saves the workout. */
    fun setExerciseByExerciseId(exerciseId: String) {
        setExercise(exerciseId, 1)
        save()
    }

    /** Puts the exercise in place of the one given (or the last) and saves the workout. */
    @Suppress("UNUSED_PARAMETER")
    fun swapExercise(exerciseId: String, exerciseItem: WorkoutExerciseItem?, superSerieItem: WorkoutSuperSerieItem?) {
        val at = exerciseItem?.positionInWorkout ?: items.lastIndex
        exercise(exerciseId)?.takeIf { at in items.indices }?.let { items[at] = it }
        save()
    }

    fun save() = call("", { JSONObject().put("title", title).put("items", JSONArray(items.map { it.toJson() })) }) { saved = true }
}
