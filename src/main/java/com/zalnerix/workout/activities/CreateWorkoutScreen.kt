/*
 * Edits a new workout held in the view model: a title field, the items so far, action buttons and
 * the library. Each button launches its screen on its own launcher, so every result is routed
 * apart. The activity closes itself once the view model reports saved.
 */
package com.zalnerix.workout.activities

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.proyecto.tgcustom.R
import workoutviewmodel.CreateWorkoutViewModel

/**
 * The workout being built: its title and exercises, buttons to add an exercise, set the last one's
 * sets or make it a super-series, and save; below, the filtered library, whose exercises open their detail.
 */
@Composable
fun CreateWorkoutScreen(
    activity: CreateWorkoutActivity,
    viewModel: CreateWorkoutViewModel,
    exercisePickerLauncher: ActivityResultLauncher<Intent>,
    addSetLauncher: ActivityResultLauncher<Intent>,
    superSerieLauncher: ActivityResultLauncher<Intent>,
    filterLauncher: ActivityResultLauncher<Intent>,
    detailLauncher: ActivityResultLauncher<Intent>
) {
    // Keyed on saved, so it runs again whenever the flag changes and finishes only when it is
    // true.
    LaunchedEffect(viewModel.saved) { if (viewModel.saved) activity.finish() }
    // The picker intent has no workout id, so the picker returns a choice and posts nothing.
    val picker = { Intent(activity, AddOrReplaceWorkoutExercisesActivity::class.java) }
    WorkoutPage(stringResource(R.string.txt_create_workout), activity::finish, viewModel.message) {
        TextField(viewModel.title, { viewModel.title = it }, label = { Text(stringResource(R.string.txt_title)) })
        // The id is empty because the workout being built has no server id yet.
        WorkoutItems(WorkoutScreen("", viewModel.title, viewModel.items))
        Row {
            TextButton({ exercisePickerLauncher.launch(picker()) }) { Text(stringResource(R.string.txt_add_exercise)) }
            // The sets and super-series buttons act on the last item, so they appear only once
            // there is one.
            if (viewModel.items.isNotEmpty()) {
                TextButton({ addSetLauncher.launch(Intent(activity, DetailExerciseEditableActivity::class.java).putExtra(EXTRA_EXERCISE, viewModel.items.last())) }) {
                    Text(stringResource(R.string.txt_sets))
                }
                TextButton({ superSerieLauncher.launch(picker()) }) { Text(stringResource(R.string.txt_make_super_serie)) }
            }
        }
        // Saving only tells the view model; closing is left to the saved effect above.
        Button(viewModel::save) { Text(stringResource(R.string.txt_save)) }
        LibraryRows(viewModel, filterLauncher, detailLauncher)
    }
}
