package com.zalnerix.training.calendar.fragment

import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace

/** What the logs screen hears about its filter: the centre's sub-filters loaded, or a sub-filter chosen. */
sealed class RegisterActivityLogsUiState {
    class OnSportCenterLoaded(val listFilterSportCenter: List<FilterItem>, val isStudio: Boolean, val idStudio: Int) : RegisterActivityLogsUiState()
    class OnSubFilterSelected(val elements: ElementsToAddOrReplace) : RegisterActivityLogsUiState()
}
