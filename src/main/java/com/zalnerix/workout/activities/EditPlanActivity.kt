/*
 * Shows one library exercise with two buttons. Both finish with the exercise id, but with
 * different result codes, so the caller tells select from replace by the code alone.
 */
package com.zalnerix.workout.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.res.stringResource
import androidx.core.content.IntentCompat
import base.ViewBindingActivity
import com.proyecto.tgcustom.R
import theme.AppTheme

/** A library exercise's detail (extra EXTRA_EXERCISE): select it (RESULT_OK) or replace with it, the result carrying its id. */
class EditPlanActivity : ViewBindingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the exercise extra there is nothing to show, so the activity finishes before any
        // content is set.
        val exercise = IntentCompat.getParcelableExtra(intent, EXTRA_EXERCISE, ExerciseScreen::class.java) ?: return finish()
        setContent {
            AppTheme {
                WorkoutPage(exercise.name, ::finish, null) {
                    Row {
                        Button({ done(RESULT_OK, exercise.id) }) { Text(stringResource(R.string.txt_select)) }
                        TextButton({ done(EXERCISE_REPLACED_RESULT_CODE, exercise.id) }) { Text(stringResource(R.string.txt_replace)) }
                    }
                }
            }
        }
    }

    /**
     * Used by both buttons; only the result code differs.
     */
    private fun done(resultCode: Int, exerciseId: String) {
        setResult(resultCode, Intent().putExtra(EXTRA_EXERCISE_ID, exerciseId))
        finish()
    }

    companion object {
        /**
         * RESULT_FIRST_USER is the first code left for app use, so it cannot clash with RESULT_OK
         * or RESULT_CANCELED.
         */
        const val EXERCISE_REPLACED_RESULT_CODE = Activity.RESULT_FIRST_USER
    }
}
