package com.zalnerix.training.calendar.fragment

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** Navigates only when the current destination has the action (a second tap after leaving does nothing). */
fun NavController.navigateSafe(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) navigate(directions)
}
