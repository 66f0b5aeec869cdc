package com.zalnerix.common.entities.api.training.workout

import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.objects
import org.json.JSONObject

/** A routine session's exercises and how each ended; finished: all ended; rated: its satisfaction is given; points: what rating earns. */
data class RoutineSession(
    val idWorkoutHeader: Int,
    val exercises: List<Exercise>,
    val executions: ArrayList<Execution>,
    val finished: Boolean,
    val rated: Boolean,
    val forPlayer: Boolean,
    val points: Int
) {
    companion object {
        fun from(j: JSONObject) = RoutineSession(
            j.getInt("idWorkoutHeader"), j.optJSONArray("exercises").objects(Exercise::from),
            j.optJSONArray("executions").objects { Execution(it.getInt("idExerciseDetail"), it.getBoolean("completed")) },
            j.optBoolean("finished"), j.optBoolean("rated"), j.optBoolean("forPlayer"), j.optInt("points")
        )
    }
}
