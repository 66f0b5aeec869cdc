package directions

import android.os.Bundle
import androidx.navigation.NavArgs
import session.CurrentSession

/**
 * A routine session's exercise list, read from what the sessions list sends: idWorkout is the
 * session's title, idRutinesDaySession its day in the routine; idMember is the signed-in member.
 */
data class WorkoutFragmentArgs(val idWorkout: String?, val idRutinesDaySession: Int, val idMember: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            WorkoutFragmentArgs(bundle.getString("title"), bundle.getInt("numberDay"), CurrentSession.user?.id ?: 0)
    }
}
