/*
 * Holds the shared parts of the workout screens: a scaffolded, scrolling page with a back button
 * and a message line, one exercise's text, a workout's exercises and super-series, and the
 * filtered library. Callers pass in callbacks and launchers; these parts start activities but
 * never read their results.
 */
package com.zalnerix.workout.activities

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutExerciseItem
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutSuperSerieItem
import workoutviewmodel.LibraryViewModel

/** A workout screen: a top bar with its title and a way back, over the message to show and the content. */
@Composable
internal fun WorkoutPage(title: String, onBack: () -> Unit, message: String?, content: @Composable ColumnScope.() -> Unit) {
    // The scaffold's inner padding keeps the content below the top bar. The whole column scrolls,
    // so content placed in it must not scroll vertically itself.
    Scaffold(topBar = {
        TopAppBar(title = { Text(title) }, navigationIcon = { TextButton(onBack) { Text(stringResource(R.string.txt_back)) } })
    }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState())) {
            // The message goes above the content in the error colour and is left out when null.
            message?.let { Text(it, color = MaterialTheme.colors.error) }
            content()
        }
    }
}

/**
 * One line giving an exercise's name, sets and reps through a format string.
 */
@Composable
internal fun ExerciseText(exercise: ExerciseScreen) = Text(stringResource(R.string.txt_exercise_sets, exercise.name, exercise.sets, exercise.reps))

/** A workout's exercises and super-series (each with its exercises), with the actions given for each. */
@Composable
internal fun WorkoutItems(
    workout: WorkoutScreen,
    serieActions: @Composable (WorkoutSuperSerieItem) -> Unit = {},
    actions: @Composable (WorkoutExerciseItem, WorkoutSuperSerieItem?) -> Unit = { _, _ -> }
) = workout.orderedExercises.forEachIndexed { i, exercise ->
    if (exercise.exercises.isEmpty()) {
        ExerciseText(exercise)
        // A standalone exercise gets its index in the workout and a null series.
        actions(WorkoutExerciseItem(i, exercise), null)
    } else {
        // The series keeps its own workout index, while its exercises are numbered from 0 inside
        // it. An item's position therefore means something only together with its series.
        val serie = WorkoutSuperSerieItem(i, exercise)
        // This line shows the series' own name and sets, not those of its exercises.
        Text(stringResource(R.string.txt_super_serie, exercise.name, exercise.sets))
        serieActions(serie)
        Column(Modifier.padding(start = 16.dp)) {
            exercise.exercises.forEachIndexed { j, inSerie ->
                ExerciseText(inSerie)
                actions(WorkoutExerciseItem(j, inSerie), serie)
            }
        }
    }
}

/** The library through its filter, with a button to change the filter; an exercise opens its detail (EditPlanActivity). */
@Composable
internal fun LibraryRows(
    viewModel: LibraryViewModel,
    filterLauncher: ActivityResultLauncher<Intent>,
    detailLauncher: ActivityResultLauncher<Intent>,
    onOpen: (WorkoutExerciseItem) -> Unit = {}
) {
    val context = LocalContext.current
    // The current filter goes out under FILTER_CONFIG, and the label shows how many tags are
    // selected; for example, two tags give 2.
    TextButton({ filterLauncher.launch(Intent(context, FilterByWorkoutsActivity::class.java).putExtra("FILTER_CONFIG", viewModel.filter)) }) {
        Text(stringResource(R.string.txt_filter, viewModel.filter.filterSelected.size))
    }
    // Each row is built from only the id and name, so its sets and reps take the defaults of 1 and
    // 10.
    viewModel.shown().forEachIndexed { i, json ->
        val exercise = ExerciseScreen(json.getString("id"), json.getString("name"))
        Text(exercise.name, Modifier.fillMaxWidth().clickable {
            // onOpen runs before the detail opens. It gets the row's index in the filtered list
            // and its adStatus, which is an empty string when absent.
            onOpen(WorkoutExerciseItem(i, exercise, json.optString("adStatus")))
            detailLauncher.launch(Intent(context, EditPlanActivity::class.java).putExtra(EXTRA_EXERCISE, exercise))
        }.padding(vertical = 8.dp))
    }
}
