/*
 * Hosts the calendar view of a workout's details and hands the navigation args straight to the
 * Compose screen. Its back icon only finishes the activity and returns no result.
 */
package com.zalnerix.workout.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.navArgs
import args.WorkoutDetailsInCalendarActivityArgs
import base.ViewBindingActivity
import theme.AppTheme

class WorkoutDetailsInCalendarActivity : ViewBindingActivity() {

    private val workoutArgs by navArgs<WorkoutDetailsInCalendarActivityArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                WorkoutDetailsInCalendarScreen(
                    args = workoutArgs,
                    onNavigationIconClick = { finish() }
                )
            }
        }
    }
}
