/*
 * Builds navigation actions for the profile calendar, each pairing an action id with a Bundle
 * whose keys the target screens read by name.
 */
package profile

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.sessions.CalendarSession

/** The profile's calendar actions, with the keys their screens read (CalendarDetailsArgs, RegisterLogsArgs). */
object CalendarFragmentDirections {
    /**
     * A minimal NavDirections that carries only the id and Bundle it is given.
     */
    private class Directions(override val actionId: Int, override val arguments: Bundle) : NavDirections

    /**
     * dateFrom and dateTo are copied out of session and are null when session is null. Null
     * arguments are still put in the bundle under their keys.
     */
    fun navToCalendarDetails(
        idTypeWorkout: Int,
        exercise: Exercise? = null,
        session: CalendarSession? = null,
        nameCenterOrganiser: String? = null,
        emailCenterOrganizer: String? = null,
    ): NavDirections = Directions(
        R.id.nav_to_calendar_details,
        bundleOf(
            "idTypeWorkout" to idTypeWorkout, "exercise" to exercise, "session" to session,
            "dateFrom" to session?.dateFrom, "dateTo" to session?.dateTo,
            "nameCenterOrganiser" to nameCenterOrganiser, "emailCenterOrganizer" to emailCenterOrganizer,
        ),
    )

    fun navToCalendar(fullDate: Long): NavDirections = Directions(R.id.nav_to_calendar, bundleOf("timeInMillis" to fullDate))
}
