/*
 * Lists the library as selectable rows and keeps the one picked exercise in remembered state. On
 * confirm it either returns the exercise at once or first posts it to the workout. The intent
 * extras decide the mode and the title.
 */
package com.zalnerix.workout.activities

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.proyecto.tgcustom.R
import components.ConfirmDialog
import org.json.JSONObject
import workoutviewmodel.LibraryViewModel

/**
 * The exercise library: the exercise picked and confirmed is added to the workout (extra
 * EXTRA_WORKOUT_ID), or put in place of its exercise at EXTRA_POSITION. Without a workout it is only
 * picked: the result carries its id (EXTRA_EXERCISE_ID, EXTRA_SUPER_SERIE_ID) and name.
 */
@Composable
fun AddOrReplaceWorkoutExercisesScreen(activity: AddOrReplaceWorkoutExercisesActivity) {
    val library = viewModel { LibraryViewModel(activity.applicationContext) }
    var picked by remember { mutableStateOf<JSONObject?>(null) }
    val workoutId = activity.intent.getStringExtra(EXTRA_WORKOUT_ID)
    // Is -1 when absent, meaning no position; that selects the add title, and the -1 is also
    // posted as it is.
    val position = activity.intent.getIntExtra(EXTRA_POSITION, -1)
    // For example, workoutId "w1" with position 2 gives replace, "w1" without a position gives
    // add, and no workoutId gives pick.
    val title = if (workoutId == null) R.string.txt_pick_exercise else if (position < 0) R.string.txt_add_exercise else R.string.txt_replace
    WorkoutPage(stringResource(title), activity::finish, library.message) {
        // Each row compares itself with picked, so tapping another exercise moves the highlight to
        // it; only one exercise is picked at a time.
        library.library.forEach { exercise ->
            Text(exercise.getString("name"), Modifier.fillMaxWidth().selectable(exercise == picked) { picked = exercise }
                .background(if (exercise == picked) MaterialTheme.colors.secondary else Color.Transparent).padding(vertical = 8.dp))
        }
        // The last argument enables confirm only once something is picked, which the non-null
        // assertions below depend on.
        ConfirmDialog(stringResource(R.string.btn_txt_cancel), activity::finish, stringResource(R.string.btn_txt_confirm), {
            val id = picked!!.getString("id")
            val done = {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_EXERCISE_ID, id).putExtra(EXTRA_SUPER_SERIE_ID, id)
                    .putExtra(EXTRA_EXERCISE_NAME, picked!!.getString("name")))
                activity.finish()
            }
            // The body is built only when the call runs and holds the exercise id and the
            // position. done is handed to the call as its callback instead of running here, so
            // finishing waits on the call.
            if (workoutId == null) done() else library.call("/$workoutId/exercises", { JSONObject().put(EXTRA_EXERCISE_ID, id).put(EXTRA_POSITION, position) }) { done() }
        }, picked != null)
    }
}
