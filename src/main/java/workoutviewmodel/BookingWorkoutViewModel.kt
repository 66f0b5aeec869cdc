package workoutviewmodel

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutExerciseItem
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutSuperSerieItem
import com.zalnerix.workout.activities.EXTRA_SUPER_SERIE_ID
import org.json.JSONObject

/** Books an exercise of the library for the member, starting from the one booked (exerciseId). */
class BookingWorkoutViewModel(context: Context, exerciseId: String) : LibraryViewModel(context) {

    var booked by mutableStateOf(exerciseId)
        private set

    fun setExercise(exerciseId: String, adStatus: String) {
        if (exerciseId.isNotEmpty()) book(JSONObject().put("exerciseId", exerciseId).put("adStatus", adStatus))
    }

    /** Books the exercise with the one picked as its super-series partner. */
    fun setSuperSerie(result: ActivityResult) {
        val partner = result.data?.getStringExtra(EXTRA_SUPER_SERIE_ID)
        if (result.resultCode == Activity.RESULT_OK && partner != null) book(JSONObject().put("exerciseId", booked).put("superSerieId", partner))
    }

    fun setExerciseByExerciseId(exerciseId: String) = setExercise(exerciseId, "")

    /** Books exerciseId in place of the exercise booked (exerciseItem is the library row just opened, not the one replaced). */
    @Suppress("UNUSED_PARAMETER")
    fun swapExercise(exerciseId: String, exerciseItem: WorkoutExerciseItem?, superSerieItem: WorkoutSuperSerieItem?) =
        book(JSONObject().put("exerciseId", exerciseId).put("replaces", booked))

    private fun book(body: JSONObject) = call("/booking", { body }) { booked = it.getString("exerciseId") }
}
