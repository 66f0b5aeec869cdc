/*
 * Hosts the workout filter screen, seeding its view model from an incoming FILTER_CONFIG
 * parcelable and then loading tags with a localized label for the all-tags option.
 */
package com.zalnerix.workout.activities

import android.os.Bundle
import com.zalnerix.common.entities.uimodel.workout.FilterConfigData
import ab.FragmentHelper
import androidx.activity.compose.setContent
import base.ViewBindingActivity
import androidx.lifecycle.ViewModelLazy
import androidx.core.content.IntentCompat
import theme.AppTheme
import workoutviewmodel.FilterByWorkoutsViewModel
import com.proyecto.tgcustom.R

class FilterByWorkoutsActivity : ViewBindingActivity() {

    private val scope = FragmentHelper.getScope(this)

    private val viewModel by ViewModelLazy(
        FilterByWorkoutsViewModel::class,
        { viewModelStore },
        { FragmentHelper.getViewModelFactory(this, FilterByWorkoutsViewModel::class, null, null, null, scope) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val initialFilterConfig =
            IntentCompat.getParcelableExtra(intent, "FILTER_CONFIG", FilterConfigData::class.java)
        // Without an incoming config the view model keeps its own defaults. The active flag is
        // true only when some filter is selected.
        if (initialFilterConfig != null) {
            viewModel.filterConfig = initialFilterConfig
            viewModel.hasActiveFilters.set(initialFilterConfig.filterSelected.isNotEmpty())
        }

        setContent {
            AppTheme {
                FilterByWorkoutsScreen(this, viewModel)
            }
        }

        // Tag loading starts after setContent, so the screen is already set when tags arrive.
        val emptyOptionTag = getString(R.string.txt_all_tags)
        viewModel.loadTags(emptyOptionTag)
    }
}
