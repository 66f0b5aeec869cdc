/*
 * Hosts the create workout screen, whose view model is built with the localized session title and
 * fed by five result launchers. The exercise, set and superset launchers turn intent extras into
 * view model updates, falling back to one set when a count is missing. The filter and detail
 * launchers work as in booking: only specific result codes act, and those in the detail launcher
 * finish the activity.
 */
package com.zalnerix.workout.activities

import android.app.Activity
import android.os.Bundle
import com.zalnerix.common.entities.uimodel.workout.FilterConfigData
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutExerciseItem
import com.zalnerix.common.entities.uimodel.workout.workoutlist.WorkoutSuperSerieItem
import org.koin.core.parameter.parametersOf
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import base.ViewBindingActivity
import androidx.lifecycle.ViewModelLazy
import ab.FragmentHelper
import androidx.core.content.IntentCompat
import com.proyecto.tgcustom.R
import theme.AppTheme
import workoutviewmodel.CreateWorkoutViewModel

class CreateWorkoutActivity : ViewBindingActivity() {

    /**
     * The lambda defers getString until the factory runs at the first view model access.
     */
    private val titleProvider = {
        parametersOf(getString(R.string.txt_my_session))
    }

    private val scope = FragmentHelper.getScope(this)

    private val viewModel by ViewModelLazy(
        CreateWorkoutViewModel::class,
        { viewModelStore },
        { FragmentHelper.getViewModelFactory(this, CreateWorkoutViewModel::class, null, titleProvider, null, scope) }
    )

    private val exercisePickerLauncher =
        registerForActivityResult(StartActivityForResult()) { activityResult ->
            val exerciseId = activityResult.data?.getStringExtra(EXTRA_EXERCISE_ID).orEmpty()
            // Defaults to 1 when either the intent or the extra is absent.
            val sets = activityResult.data?.getIntExtra(EXTRA_SETS, 1) ?: 1
            viewModel.setExercise(exerciseId, sets)
        }

    private val addSetLauncher =
        registerForActivityResult(StartActivityForResult()) {
            // Applies the same default of 1 as exercise picking.
            val sets = it.data?.getIntExtra(EXTRA_SETS, 1) ?: 1
            viewModel.updateSetsForExercise(sets)
        }

    private val superSerieLauncher =
        registerForActivityResult(StartActivityForResult()) { activityResult ->
            val setsSuperSerie = activityResult.data?.getIntExtra(EXTRA_SETS_SUPER_SERIE, 1) ?: 1
            val supersetId = activityResult.data?.getStringExtra(EXTRA_SUPER_SERIE_ID).orEmpty()
            val supersetText = activityResult.data?.getStringExtra(EXTRA_EXERCISE_NAME).orEmpty()
            viewModel.setSuperSerie(activityResult.resultCode, setsSuperSerie, supersetId, supersetText)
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

    /**
     * Only RESULT_OK or the replace code acts and finishes; any other code leaves the screen open.
     */
    private val detailLauncher =
        registerForActivityResult(StartActivityForResult()) { activityResult ->
            val exerciseId = activityResult.data?.getStringExtra(EXTRA_EXERCISE_ID).orEmpty()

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
                CreateWorkoutScreen(this, viewModel, exercisePickerLauncher, addSetLauncher, superSerieLauncher, filterLauncher, detailLauncher)
            }
        }
    }

    /**
     * Read by the detail launcher when an exercise is replaced. Both stay null unless assigned.
     */
    internal var exerciseItem: WorkoutExerciseItem? = null
    internal var superSerieItem: WorkoutSuperSerieItem? = null
}
