/*
 * Holds one exercise as the app passes it between screens. It is parsed loosely from server JSON,
 * so absent numbers become 0 and absent or null texts become null.
 */
package com.zalnerix.common.entities.api.training

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** An exercise of a session or of the library; in the calendar, done is its state and removed tells it left its session. */
@Parcelize
data class Exercise(
    val idExerciseDetail: Int = 0,
    val idWorkoutHeader: Int = 0,
    val idPartWorkout: Int = 0,
    val idTypeWorkout: Int = 0,
    val title: String? = null,
    val description: String? = null,
    val image: Image = Image(null),
    val urlVideo: String? = null,
    val urlVideoCustom: String? = null,
    val idTypeObjetive: Int = 0,
    val idGroupMuscle: Int = 0,
    val groupMuscle: String? = null,
    val groupMuscleSet: String? = null,
    val isEditable: Boolean = true,
    var done: Boolean = false,
    var removed: Boolean = false
) : Parcelable {
    /**
     * Wraps the picture URL, so an exercise without one still has a non-null Image whose url is
     * null.
     */
    @Parcelize
    data class Image(val url: String?) : Parcelable

    companion object {
        /**
         * editable is true when absent and done is false when absent. removed is not read from
         * JSON, so it starts false and only changes when the app sets it.
         */
        fun from(j: JSONObject) = Exercise(
            j.optInt("idExerciseDetail"), j.optInt("idWorkoutHeader"), j.optInt("idPartWorkout"), j.optInt("idTypeWorkout"),
            j.text("title"), j.text("description"), Image(j.text("image")), j.text("urlVideo"), j.text("urlVideoCustom"),
            j.optInt("idTypeObjetive"), j.optInt("idGroupMuscle"), j.text("groupMuscle"), j.text("groupMuscleSet"),
            j.optBoolean("editable", true), j.optBoolean("done")
        )
    }
}
