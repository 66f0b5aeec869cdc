/*
 * Hosts AddOrReplaceWorkoutExercisesScreen inside AppTheme, passing this activity as its only
 * argument.
 */
package com.zalnerix.workout.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import base.ViewBindingActivity
import theme.AppTheme

class AddOrReplaceWorkoutExercisesActivity : ViewBindingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                AddOrReplaceWorkoutExercisesScreen(this)
            }
        }
    }
}
