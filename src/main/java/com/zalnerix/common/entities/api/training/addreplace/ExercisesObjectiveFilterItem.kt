package com.zalnerix.common.entities.api.training.addreplace

/** One choice of a filter: its id and title. */
data class ExercisesObjectiveFilterItem(val id: Int, val title: String)
