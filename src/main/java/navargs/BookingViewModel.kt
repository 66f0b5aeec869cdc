package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** BookingWorkoutActivity's arguments: the exercise booked, which a new pick replaces. */
data class BookingViewModel(var exerciseId: String) : NavArgs {

    fun assignExercise(exerciseId: String) {
        this.exerciseId = exerciseId
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = BookingViewModel(bundle.getString("exerciseId").orEmpty())
    }
}
