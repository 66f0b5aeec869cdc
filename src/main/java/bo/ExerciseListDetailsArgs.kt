package bo

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.training.sessions.CalendarSession

/** A calendar session, with its date and time (sent as dateFrom and dateTo). */
data class ExerciseListDetailsArgs(val session: CalendarSession, val dateText: String, val timeText: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ExerciseListDetailsArgs(
            BundleCompat.getParcelable(bundle, "session", CalendarSession::class.java)!!,
            bundle.getString("dateFrom").orEmpty(), bundle.getString("dateTo").orEmpty()
        )
    }
}
