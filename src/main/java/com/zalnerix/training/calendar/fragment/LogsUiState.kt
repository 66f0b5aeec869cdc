/*
 * Lists the events the logs screen reacts to: a loading toggle, one refresh carrying everything,
 * and a bare signal.
 */
package com.zalnerix.training.calendar.fragment

import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace.FilterControl

/** What the logs screen hears about the day's logs. */
sealed class LogsUiState {
    class ManageLoadingLogs(val showLoading: Boolean) : LogsUiState()
    /**
     * Planned and completed lists come separately for activities and sports, so one event replaces
     * all four lists together.
     */
    class OnDetailsChanged(
        val filterExerciseControl: FilterControl,
        val activitiesPlannedList: List<Activity>,
        val activitiesCompletedList: List<Activity>,
        val sportsPlannedList: List<Activity>,
        val sportsCompletedList: List<Activity>
    ) : LogsUiState()
    object AddRemovedSportToPlan : LogsUiState()
}
