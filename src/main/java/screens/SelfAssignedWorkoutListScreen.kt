/*
 * A composable that lays out the member's workout list inside WorkoutPage. It hands every action
 * to callbacks and reads workouts and message from the view model.
 */
package screens

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.proyecto.tgcustom.R
import com.zalnerix.workout.activities.CreateWorkoutActivity
import com.zalnerix.workout.activities.WorkoutPage
import viewmodels.SelfAssignedWorkoutListViewModel

/** The member's own workouts: a tap opens one (by its id); a button starts a new one. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun SelfAssignedWorkoutListScreen(
    navController: NavHostController,
    onBack: () -> Unit,
    onOpenWorkout: (String) -> Unit,
    onStartActivity: (Intent) -> Unit,
    viewModel: SelfAssignedWorkoutListViewModel
) {
    val context = LocalContext.current
    WorkoutPage(stringResource(R.string.txt_my_workouts), onBack, viewModel.message) {
        // The create button builds the intent here but leaves starting it to onStartActivity.
        Button({ onStartActivity(Intent(context, CreateWorkoutActivity::class.java)) }) { Text(stringResource(R.string.txt_create_workout)) }
        // When workouts is null, neither the empty text nor any rows show; an empty list shows the
        // no-workouts text.
        if (viewModel.workouts?.isEmpty() == true) Text(stringResource(R.string.txt_no_workouts))
        // Each row passes the workout's id, not its index, to onOpenWorkout. Since padding comes
        // after clickable, the tap area spans the full width including the padding.
        viewModel.workouts?.forEach { workout ->
            Text(workout.title, Modifier.fillMaxWidth().clickable { onOpenWorkout(workout.id) }.padding(vertical = 12.dp))
        }
    }
}
