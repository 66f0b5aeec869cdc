/*
 * Exposes the workout handed over for reordering, or an empty WorkoutScreen when the source is
 * null or of another type.
 */
package viewmodels

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import com.zalnerix.workout.activities.WorkoutScreen
import xl.SessionRepository

/** The workout whose exercises are reordered. */
class WorkoutReorderViewModel(source: Parcelable?, val regionalConfig: SessionRepository) : ViewModel() {
    val workout = source as? WorkoutScreen ?: WorkoutScreen("", "", emptyList())
    val orderedExercises get() = workout.orderedExercises
}
