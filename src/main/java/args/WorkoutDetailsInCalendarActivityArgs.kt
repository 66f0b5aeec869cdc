/*
 * Reads the calendar workout's id from the bundle key workoutId and turns a missing value into an
 * empty string.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The workout opened from the calendar. */
data class WorkoutDetailsInCalendarActivityArgs(val workoutId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WorkoutDetailsInCalendarActivityArgs(bundle.getString("workoutId").orEmpty())
    }
}
