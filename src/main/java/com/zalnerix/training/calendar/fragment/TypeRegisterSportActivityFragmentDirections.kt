/*
 * Builds the action to the logs screen, passing the registration data under the argument key
 * "data".
 */
package com.zalnerix.training.calendar.fragment

import com.proyecto.tgcustom.R
import directions.Action

object TypeRegisterSportActivityFragmentDirections {
    fun actionToRegisterSportActivityLogsFragmentInCalendar(data: RegisterInCalendarData) =
        Action(R.id.action_to_register_sport_activity_logs_fragment_in_calendar, "data" to data)
}
