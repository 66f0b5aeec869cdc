/*
 * Shows one workout's details in a Compose screen whose view model is built for the workout id
 * from the navigation args. The screen stores the chosen exercise through onSelect, then opens
 * other activities through the launchers held here. Each launcher's callback turns the returned
 * result into a view-model call, a full reload, or closing this activity with RESULT_OK. onSelect
 * must run before the edit or picker launchers return, because their callbacks read the stored
 * exercise.
 */
package com.zalnerix.workout.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.navArgs
import args.SeeWorkoutActivityArgs
import base.ViewBindingActivity
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutExerciseItem
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutSuperSerieItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import theme.AppTheme
import viewmodels.SeeWorkoutViewModel

class SeeWorkoutActivity : ViewBindingActivity() {
    private val workoutArgs by navArgs<SeeWorkoutActivityArgs>()
    /**
     * Koin evaluates the parametersOf lambda only when the view model is first requested, which
     * happens in onCreate, so the intent extras behind workoutArgs are available by then.
     */
    private val viewModel by viewModel<SeeWorkoutViewModel> {
        parametersOf(workoutArgs.workoutId)
    }

    /**
     * The exercise last picked to edit or combine (set through the screen's onSelect before its
     * screen opens), and its super-series, null for an exercise in none.
     */
    private lateinit var workoutExercise: WorkoutExerciseItem
    private var workoutSuperSerie: WorkoutSuperSerieItem? = null

    /**
     * The launchers are created as property initializers because registerForActivityResult must be
     * called before the activity is started.
     */
    private val exerciseEditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Reloads only the affected exercise. For an exercise at position 3 that is in no
            // super-series, this passes 3 and -1.
            viewModel.checkReloadExercise(
                position = workoutExercise.positionInWorkout,
                superSeriePosition = workoutSuperSerie?.positionInWorkout ?: -1
            )
        }
    }

    /**
     * Any returned Intent is passed on whatever the result code, and a result with no data is
     * dropped.
     */
    private val pickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.let { data ->
            viewModel.onSetCombineExercise(workoutExercise, data)
        }
    }

    private val cancelLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    private val reloadLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            viewModel.reload()
        }
    }

    private val closeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Passes success on to whoever started this activity before closing it.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                WorkoutDetailsUI(
                    uiState = viewModel.uiState,
                    uiEvents = viewModel.uiEvents,
                    onAction = viewModel::onAction,
                    onNavigationIconClick = { onBackPressedDispatcher.onBackPressed() },
                    onSelect = { exercise, serie -> workoutExercise = exercise; workoutSuperSerie = serie },
                    exerciseEditLauncher = exerciseEditLauncher,
                    pickerLauncher = pickerLauncher,
                    cancelLauncher = cancelLauncher,
                    reloadLauncher = reloadLauncher,
                    closeLauncher = closeLauncher
                )
            }
        }
    }
}
