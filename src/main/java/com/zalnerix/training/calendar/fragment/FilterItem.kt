/*
 * Gives the objective filter item a shorter name in this package.
 */
package com.zalnerix.training.calendar.fragment

import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem

typealias FilterItem = ExercisesObjectiveFilterItem
