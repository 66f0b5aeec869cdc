/*
 * Shows a stored workout by id. The view model loads it and the page draws its items with no
 * actions; the title stays empty until the workout arrives.
 */
package com.zalnerix.workout.activities

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import args.WorkoutDetailsInCalendarActivityArgs
import viewmodels.SeeWorkoutViewModel

/** A logged workout from the calendar: its exercises and super-series, read only. */
@Composable
fun WorkoutDetailsInCalendarScreen(args: WorkoutDetailsInCalendarActivityArgs, onNavigationIconClick: () -> Unit) {
    val context: Context = LocalContext.current.applicationContext
    val viewModel = viewModel { SeeWorkoutViewModel(context, args.workoutId) }
    val workout = viewModel.uiState.value
    WorkoutPage(workout?.title.orEmpty(), onNavigationIconClick, viewModel.message) {
        // Nothing but the page and its message is drawn while the workout is null.
        workout?.let { WorkoutItems(it) }
    }
}
