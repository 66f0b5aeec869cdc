/*
 * Hosts the booking workout screen: it builds the view model with the exercise id taken from the
 * intent arguments and hands four result launchers to the Compose screen. Each launcher maps a
 * returned intent to a view model call, and some then finish the activity. The exerciseItem and
 * superSerieItem fields are read when a detail result reports a replacement.
 */
package com.zalnerix.workout.activities

import android.os.Bundle
import android.app.Activity
import com.zalnerix.common.entities.uimodel.workout.FilterConfigData
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutExerciseItem
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutSuperSerieItem
import org.koin.core.parameter.parametersOf
import androidx.activity.compose.setContent
import androidx.navigation.NavArgsLazy
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import navargs.BookingWorkoutActivityArgs
import base.ViewBindingActivity
import androidx.lifecycle.ViewModelLazy
import ab.FragmentHelper
import androidx.core.content.IntentCompat
import theme.AppTheme
import workoutviewmodel.BookingWorkoutViewModel

class BookingWorkoutActivity : ViewBindingActivity() {

    // Navigation arguments are read from the extras of the launching intent.
    private val bookingArgs by NavArgsLazy(BookingWorkoutActivityArgs::class) {
        // A null intent leads to the null Intent error, while an intent without extras fails
        // earlier with the null extras message.
        val activityIntent = intent
        val extras = if (activityIntent != null) {
            activityIntent.extras
                ?: throw IllegalStateException("Activity $this has null extras in $activityIntent")
        } else {
            null
        }
        extras ?: throw IllegalStateException("Activity $this has a null Intent")
    }

    /**
     * Read only when the factory runs, so the extras must be present when the view model is first
     * accessed.
     */
    private val exerciseIdProvider = {
        parametersOf(bookingArgs.exerciseId)
    }

    private val scope = FragmentHelper.getScope(this)

    private val viewModel by ViewModelLazy(
        BookingWorkoutViewModel::class,
        { viewModelStore },
        { FragmentHelper.getViewModelFactory(this, BookingWorkoutViewModel::class, null, exerciseIdProvider, null, scope) }
    )

    /**
     * Null unless assigned. A null item gives an empty adStatus when an exercise is picked.
     */
    internal var exerciseItem: WorkoutExerciseItem? = null
    internal var superSerieItem: WorkoutSuperSerieItem? = null

    /**
     * Registered as field initializers because registerForActivityResult must be called before the
     * activity is started.
     */
    private val exercisePickerLauncher =
        registerForActivityResult(StartActivityForResult()) { activityResult ->
            val exerciseId = activityResult.data?.getStringExtra(EXTRA_EXERCISE_ID).orEmpty()
            viewModel.setExercise(exerciseId, adStatus = exerciseItem?.adStatus.orEmpty())
            bookingArgs.assignExercise(exerciseId)
        }

    private val superSerieLauncher =
        registerForActivityResult(StartActivityForResult()) {
            // Receives the whole result and then finishes for any result code.
            viewModel.setSuperSerie(it)
            finish()
        }

    private val filterLauncher =
        registerForActivityResult(StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val filterConfig = activityResult.data?.let {
                    IntentCompat.getParcelableExtra(it, "FILTER_CONFIG", FilterConfigData::class.java)
                }
                if (filterConfig != null) {
                    viewModel.applyFilter(filterConfig)
                }
            }
        }

    private val detailLauncher =
        registerForActivityResult(StartActivityForResult()) { activityResult ->
            val exerciseId = activityResult.data?.getStringExtra(EXTRA_EXERCISE_ID).orEmpty()
            // RESULT_OK selects the exercise by id, and the replace code swaps it using the
            // current items. Both finish the activity, while any other code, such as a cancel,
            // leaves it open.
            if (activityResult.resultCode == Activity.RESULT_OK) {
                viewModel.setExerciseByExerciseId(exerciseId)
                finish()
            } else if (activityResult.resultCode == EditPlanActivity.EXERCISE_REPLACED_RESULT_CODE) {
                viewModel.swapExercise(
                    exerciseId = exerciseId,
                    exerciseItem = exerciseItem,
                    superSerieItem = superSerieItem
                )
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                BookingWorkoutScreen(this, viewModel, exercisePickerLauncher, superSerieLauncher, filterLauncher, detailLauncher)
            }
        }
    }
}
