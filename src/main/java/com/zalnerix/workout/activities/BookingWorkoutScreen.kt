/*
 * Shows the booked exercise by its library name, or the raw booked value when the lookup finds
 * nothing. Two buttons open the picker on separate launchers, so each result is handled apart.
 */
package com.zalnerix.workout.activities

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.proyecto.tgcustom.R
import workoutviewmodel.BookingWorkoutViewModel

/** The exercise booked, buttons to pick another or a super-series partner, and the filtered library (an exercise opens its detail). */
@Composable
fun BookingWorkoutScreen(
    activity: BookingWorkoutActivity,
    viewModel: BookingWorkoutViewModel,
    exercisePickerLauncher: ActivityResultLauncher<Intent>,
    superSerieLauncher: ActivityResultLauncher<Intent>,
    filterLauncher: ActivityResultLauncher<Intent>,
    detailLauncher: ActivityResultLauncher<Intent>
) {
    // A new intent for each launch, with no extras. The picker therefore runs in pick-only mode
    // and returns only the chosen id and name.
    val picker = { Intent(activity, AddOrReplaceWorkoutExercisesActivity::class.java) }
    WorkoutPage(stringResource(R.string.txt_book), activity::finish, viewModel.message) {
        Text(stringResource(R.string.txt_booked, viewModel.exercise(viewModel.booked)?.name ?: viewModel.booked))
        Row {
            TextButton({ exercisePickerLauncher.launch(picker()) }) { Text(stringResource(R.string.txt_pick_exercise)) }
            TextButton({ superSerieLauncher.launch(picker()) }) { Text(stringResource(R.string.txt_make_super_serie)) }
        }
        // Opening a library row stores that row on the activity before its detail screen starts.
        LibraryRows(viewModel, filterLauncher, detailLauncher) { activity.exerciseItem = it }
    }
}
