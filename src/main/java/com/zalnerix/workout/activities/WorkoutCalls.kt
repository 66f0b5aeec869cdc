package com.zalnerix.workout.activities

import android.content.Context
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import remote.ApiClient
import remote.requestState

/** Extras the workout screens send each other (results and inputs). */
const val EXTRA_EXERCISE_ID = "exerciseId"
const val EXTRA_EXERCISE_NAME = "exerciseName"
const val EXTRA_SETS = "sets"
const val EXTRA_SETS_SUPER_SERIE = "superSerieSets"
const val EXTRA_SUPER_SERIE_ID = "superSerieId"
const val SUPER_SERIE = "SUPER_SERIE_ORDERED"
const val EXTRA_WORKOUT_ID = "workoutId"
const val EXTRA_EXERCISE = "exercise"
const val EXTRA_POSITION = "position"
const val EXTRA_SUPER_SERIE_POSITION = "superSeriePosition"

/** A call to the server's workouts (path follows "workouts"), off the main thread; a body makes it a POST. */
suspend fun Context.workoutCall(path: String, body: (() -> JSONObject)? = null): State<JSONObject> = withContext(Dispatchers.IO) {
    requestState { ApiClient(this@workoutCall).request(if (body == null) "GET" else "POST", R.string.endpoint_workouts, path, body?.invoke()) }
}

fun JSONArray.objects(): List<JSONObject> = List(length()) { getJSONObject(it) }
