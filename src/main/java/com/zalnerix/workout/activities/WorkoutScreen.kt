package com.zalnerix.workout.activities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A workout: its title and its exercises and super-series in order. */
@Parcelize
data class WorkoutScreen(val id: String, val title: String, val orderedExercises: List<ExerciseScreen>) : Parcelable {
    companion object {
        fun from(json: JSONObject) =
            WorkoutScreen(json.getString("id"), json.getString("title"), json.getJSONArray("items").objects().map(ExerciseScreen::from))
    }
}
