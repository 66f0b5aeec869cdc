package zn

import android.os.Bundle
import androidx.core.os.BundleCompat.getParcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.sessions.CalendarSession

/** A calendar item, as the calendar sends it: type (sent as idTypeWorkout) 1 is a session, any other an exercise's log. */
data class CalendarDetailsArgs(val type: Int, val session: CalendarSession?, val dateFrom: String, val dateTo: String, val exercise: Exercise?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CalendarDetailsArgs(
            bundle.getInt("idTypeWorkout"), getParcelable(bundle, "session", CalendarSession::class.java),
            bundle.getString("dateFrom").orEmpty(), bundle.getString("dateTo").orEmpty(), getParcelable(bundle, "exercise", Exercise::class.java)
        )
    }
}
