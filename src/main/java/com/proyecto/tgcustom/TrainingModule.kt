/*
 * Koin module of the training area's view models. All nine entries use viewModelOf, so none takes
 * injection parameters and Koin fills each constructor argument from the container. A new
 * constructor dependency must therefore be declared in a loaded module, or the lookup fails when
 * the screen requests that view model.
 */
package com.proyecto.tgcustom

import do_.CalendarExerciseListViewModel
import logs.LogsViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import registerlogs.RegisterActivityLogsViewModel
import viewmodel.AddOrReplaceExerciseDetailViewModel
import viewmodel.SelfTrainingSessionListViewModel
import viewmodel.SelfTrainingViewModel
import viewmodel.SessionsTrainingViewModel
import viewmodel.WorkoutDetailsViewModel
import workout.WorkoutViewModel

/** The training area's view models. */
val trainingModule = module {
    viewModelOf(::SelfTrainingViewModel)
    viewModelOf(::SelfTrainingSessionListViewModel)
    viewModelOf(::SessionsTrainingViewModel)
    viewModelOf(::WorkoutViewModel)
    viewModelOf(::WorkoutDetailsViewModel)
    viewModelOf(::AddOrReplaceExerciseDetailViewModel)
    viewModelOf(::CalendarExerciseListViewModel)
    viewModelOf(::RegisterActivityLogsViewModel)
    viewModelOf(::LogsViewModel)
}
