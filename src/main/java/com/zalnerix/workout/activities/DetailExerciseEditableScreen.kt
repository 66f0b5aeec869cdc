/*
 * Edits one exercise's sets and reps in text fields filled from the passed exercise. Saving either
 * returns at once or first posts the values to the workout. Both paths finish with OK and the
 * sets.
 */
package com.zalnerix.workout.activities

import android.app.Activity
import android.content.Intent
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.core.content.IntentCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.proyecto.tgcustom.R
import org.json.JSONObject
import workoutviewmodel.WorkoutRequests

/**
 * The sets and reps of one exercise (extra EXTRA_EXERCISE). With a workout id they are saved to
 * that workout's exercise at EXTRA_POSITION (in the super-series at EXTRA_SUPER_SERIE_POSITION, if
 * any); the result (OK) carries the sets in EXTRA_SETS.
 */
@Composable
fun DetailExerciseEditableScreen(activity: DetailExerciseEditableActivity) {
    val intent = activity.intent
    // A missing extra falls back to an empty exercise, whose sets and reps default to 1 and 10.
    val exercise = IntentCompat.getParcelableExtra(intent, EXTRA_EXERCISE, ExerciseScreen::class.java) ?: ExerciseScreen("", "")
    val requests = viewModel { WorkoutRequests(activity.applicationContext) }
    // Kept as text so the user can type freely; remember holds the edits across recompositions.
    var sets by remember { mutableStateOf(exercise.sets.toString()) }
    var reps by remember { mutableStateOf(exercise.reps.toString()) }
    WorkoutPage(exercise.name, activity::finish, requests.message) {
        TextField(sets, { sets = it }, label = { Text(stringResource(R.string.txt_sets)) })
        TextField(reps, { reps = it }, label = { Text(stringResource(R.string.txt_reps)) })
        Button({
            // Text that is not a whole number is saved as 0. For example, "3a" gives 0 and "4"
            // gives 4.
            val done = {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SETS, sets.toIntOrNull() ?: 0))
                activity.finish()
            }
            val workoutId = intent.getStringExtra(EXTRA_WORKOUT_ID)
            // The body is built only when the call runs. A missing super-series position is sent
            // as -1 and a missing position as 0; done waits for the call's callback.
            if (workoutId == null) done() else requests.call("/$workoutId/exercise", {
                JSONObject().put(EXTRA_POSITION, intent.getIntExtra(EXTRA_POSITION, 0))
                    .put(EXTRA_SUPER_SERIE_POSITION, intent.getIntExtra(EXTRA_SUPER_SERIE_POSITION, -1))
                    .put("sets", sets.toIntOrNull() ?: 0).put("reps", reps.toIntOrNull() ?: 0)
            }) { done() }
        }) { Text(stringResource(R.string.txt_save)) }
    }
}
