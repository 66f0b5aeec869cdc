/*
 * Reads the workout id from the bundle key workoutId; a missing id becomes an empty string rather
 * than an error.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The workout shown. */
data class SeeWorkoutActivityArgs(val workoutId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SeeWorkoutActivityArgs(bundle.getString("workoutId").orEmpty())
    }
}
