package com.zalnerix.workout.activities

import android.os.Bundle
import composeutils.setContent
import baseui.ViewBindingActivity
import theme.AppTheme

class DetailExerciseEditableActivity : ViewBindingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                DetailExerciseEditableScreen()
            }
        }
    }
}
