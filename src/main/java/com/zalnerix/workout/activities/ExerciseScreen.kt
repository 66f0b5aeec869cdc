package com.zalnerix.workout.activities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

/** An exercise of a workout with its sets and reps; a super-series is one whose exercises are not empty. */
@Parcelize
data class ExerciseScreen(
    val id: String,
    val name: String,
    val sets: Int = 1,
    val reps: Int = 10,
    val exercises: List<ExerciseScreen> = emptyList()
) : Parcelable {

    fun toJson(): JSONObject = JSONObject().put("id", id).put("name", name).put("sets", sets).put("reps", reps)
        .put("exercises", JSONArray(exercises.map { it.toJson() }))

    companion object {
        fun from(json: JSONObject): ExerciseScreen = ExerciseScreen(
            json.getString("id"), json.getString("name"), json.optInt("sets", 1), json.optInt("reps", 10),
            json.optJSONArray("exercises")?.objects()?.map(::from).orEmpty()
        )
    }
}
