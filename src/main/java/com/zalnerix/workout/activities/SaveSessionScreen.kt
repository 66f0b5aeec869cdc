/*
 * Ends a workout session. It shows whether a photo is attached, offers camera and gallery buttons,
 * and saves through the view model.
 */
package com.zalnerix.workout.activities

import android.app.Activity
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.proyecto.tgcustom.R
import viewmodels.SaveWorkoutSessionViewModel

/** Finishing a workout: an optional photo (onPhoto(true) for the camera, false for the gallery), then save; saved closes OK. */
@Composable
fun SaveSessionScreen(activity: SaveWorkoutSessionActivity, viewModel: SaveWorkoutSessionViewModel, onPhoto: (camera: Boolean) -> Unit) {
    // Runs again whenever saved changes. The OK result is set before finish, so the caller
    // receives it.
    LaunchedEffect(viewModel.saved) {
        if (viewModel.saved) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
    WorkoutPage(stringResource(R.string.txt_finish), activity::finish, viewModel.message) {
        // Only tells whether a photo is present; the host gets and stores the photo.
        Text(stringResource(if (viewModel.photo == null) R.string.txt_no_photo else R.string.txt_photo_added))
        Row {
            TextButton({ onPhoto(true) }) { Text(stringResource(R.string.txt_camera)) }
            TextButton({ onPhoto(false) }) { Text(stringResource(R.string.txt_gallery)) }
        }
        // Saving only tells the view model; closing is left to the effect above.
        Button(viewModel::save) { Text(stringResource(R.string.txt_save)) }
    }
}
