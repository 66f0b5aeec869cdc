/*
 * Koin module of the workout screens' view models. The lambda entries mix container lookups,
 * get(), with values the screen passes as injection parameters. p.get() needs such a value or
 * resolution fails, whereas p.getOrNull() yields null when none is passed.
 */
package com.proyecto.tgcustom

import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import viewmodels.SaveWorkoutSessionViewModel
import viewmodels.SeeWorkoutViewModel
import viewmodels.SelfAssignedWorkoutListViewModel
import viewmodels.SuperSerieViewModel
import viewmodels.WorkoutReorderViewModel
import workoutviewmodel.CreateWorkoutViewModel
import workoutviewmodel.FilterByWorkoutsViewModel
import workoutviewmodel.BookingWorkoutViewModel

/** The view models of the workout screens. */
val workoutModule = module {
    viewModelOf(::SelfAssignedWorkoutListViewModel)
    viewModel { p -> SeeWorkoutViewModel(get(), p.get()) }
    viewModel { p -> SaveWorkoutSessionViewModel(get(), p.get()) }
    // Here, and in WorkoutReorderViewModel below, the optional parameter is the first constructor
    // argument.
    viewModel { p -> SuperSerieViewModel(p.getOrNull(), get()) }
    viewModel { p -> WorkoutReorderViewModel(p.getOrNull(), get()) }
    viewModel { p -> CreateWorkoutViewModel(get(), p.get()) }
    viewModel { p -> BookingWorkoutViewModel(get(), p.get()) }
    viewModelOf(::FilterByWorkoutsViewModel)
}
