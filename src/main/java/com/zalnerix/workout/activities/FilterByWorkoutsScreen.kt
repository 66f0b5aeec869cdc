/*
 * Draws a checkbox row for each tag and, on Apply, sends the view model's filter config back as
 * the result.
 */
package com.zalnerix.workout.activities

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.proyecto.tgcustom.R
import workoutviewmodel.FilterByWorkoutsViewModel

/** "All tags" and the library's tags to select; Apply returns the selection (FILTER_CONFIG). */
@Composable
fun FilterByWorkoutsScreen(activity: FilterByWorkoutsActivity, viewModel: FilterByWorkoutsViewModel) {
    WorkoutPage(stringResource(R.string.txt_filter_title), activity::finish, viewModel.message) {
        val selected = viewModel.filterConfig.filterSelected
        viewModel.tags.forEachIndexed { i, tag ->
            val checked = if (i == 0) !viewModel.hasActiveFilters.get() else tag in selected
            Row(Modifier.toggleable(checked) { viewModel.toggle(tag) }) {
                // No handler here, because the whole row's toggleable takes the tap.
                Checkbox(checked, null)
                Text(tag)
            }
        }
        Button({
            // This key matches the one LibraryRows sends, so the filter goes out and comes back
            // under the same name.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("FILTER_CONFIG", viewModel.filterConfig))
            activity.finish()
        }) { Text(stringResource(R.string.txt_apply)) }
    }
}
