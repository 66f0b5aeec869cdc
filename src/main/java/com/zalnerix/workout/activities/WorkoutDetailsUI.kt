/*
 * Draws a workout with controls for each exercise and super-series. Every screen it opens gets the
 * workout id, and the launcher used decides how the host handles the result. Reorder results are
 * handled here and become a Reordered action. Before an exercise screen opens, onSelect records
 * which exercise and series it is about, because those screens return only sets or an id.
 */
package com.zalnerix.workout.activities

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutExerciseItem
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutSuperSerieItem
import kotlinx.coroutines.flow.Flow
import viewmodels.SeeWorkoutAction

/**
 * A workout's exercises and super-series, with what can be done to them: each action opens its
 * screen on the launcher whose result it needs; onSelect tells which exercise is edited or combined.
 */
@Composable
fun WorkoutDetailsUI(
    uiState: State<WorkoutScreen?>,
    uiEvents: Flow<String?>,
    onAction: (SeeWorkoutAction) -> Unit,
    onNavigationIconClick: () -> Unit,
    onSelect: (WorkoutExerciseItem, WorkoutSuperSerieItem?) -> Unit,
    exerciseEditLauncher: ActivityResultLauncher<Intent>,
    pickerLauncher: ActivityResultLauncher<Intent>,
    cancelLauncher: ActivityResultLauncher<Intent>,
    reloadLauncher: ActivityResultLauncher<Intent>,
    closeLauncher: ActivityResultLauncher<Intent>
) {
    val workout = uiState.value
    // Messages arrive as a flow and stay null until the first one is emitted.
    val message by uiEvents.collectAsState(null)
    val context = LocalContext.current
    // Only OK results that carry data become a Reordered action; cancelled results are dropped.
    val reorder = rememberLauncherForActivityResult(StartActivityForResult()) { result ->
        result.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.let { onAction(SeeWorkoutAction.Reordered(it)) }
    }
    // Used only after the null check below, so the id sent is always the loaded workout's.
    val open = { screen: Class<out Activity> -> Intent(context, screen).putExtra(EXTRA_WORKOUT_ID, workout?.id) }
    WorkoutPage(workout?.title.orEmpty(), onNavigationIconClick, message) {
        // Without a workout, only the message shows, with a retry button when there is a message.
        if (workout == null) {
            if (message != null) TextButton({ onAction(SeeWorkoutAction.Retry) }) { Text(stringResource(R.string.txt_retry)) }
            return@WorkoutPage
        }
        Row {
            // Add and replace both use reloadLauncher, because with the workout id the picker
            // posts the change itself.
            TextButton({ reloadLauncher.launch(open(AddOrReplaceWorkoutExercisesActivity::class.java)) }) { Text(stringResource(R.string.txt_add_exercise)) }
            // Reorder screens receive the whole workout and send their order back on the local
            // launcher.
            TextButton({ reorder.launch(open(ReorderableWorkoutActivity::class.java).putExtra("WORKOUT_SCREEN", workout)) }) { Text(stringResource(R.string.txt_reorder)) }
            Button({ closeLauncher.launch(open(SaveWorkoutSessionActivity::class.java)) }) { Text(stringResource(R.string.txt_finish)) }
        }
        WorkoutItems(workout, serieActions = { serie ->
            TextButton({ reorder.launch(open(ReorderableSuperSerieActivity::class.java).putExtra(SUPER_SERIE, serie.serie)) }) { Text(stringResource(R.string.txt_reorder)) }
        }) { item, serie ->
            Row {
                TextButton({
                    onSelect(item, serie)
                    // Inside a super-series the position is the exercise's index in that series,
                    // and the series' own position is sent too; otherwise -1 means no series. For
                    // example, the second exercise of the series at index 3 sends 1 and 3.
                    exerciseEditLauncher.launch(open(DetailExerciseEditableActivity::class.java).putExtra(EXTRA_EXERCISE, item.exercise)
                        .putExtra(EXTRA_POSITION, item.positionInWorkout).putExtra(EXTRA_SUPER_SERIE_POSITION, serie?.positionInWorkout ?: -1))
                }) { Text(stringResource(R.string.txt_edit_exercise)) }
                // Combine, replace and book are offered only for exercises that are not in a
                // super-series.
                if (serie == null) {
                    TextButton({
                        onSelect(item, null)
                        // No workout id here, so the picker only returns its choice and posts
                        // nothing.
                        pickerLauncher.launch(Intent(context, AddOrReplaceWorkoutExercisesActivity::class.java))
                    }) { Text(stringResource(R.string.txt_combine)) }
                    TextButton({ reloadLauncher.launch(open(AddOrReplaceWorkoutExercisesActivity::class.java).putExtra(EXTRA_POSITION, item.positionInWorkout)) }) {
                        Text(stringResource(R.string.txt_replace))
                    }
                    TextButton({ cancelLauncher.launch(Intent(context, BookingWorkoutActivity::class.java).putExtra(EXTRA_EXERCISE_ID, item.exercise.id)) }) {
                        Text(stringResource(R.string.txt_book))
                    }
                }
            }
        }
    }
}
