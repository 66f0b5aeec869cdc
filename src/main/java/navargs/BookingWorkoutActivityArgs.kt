package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** BookingWorkoutActivity's arguments: the exercise booked, which a new pick replaces. */
data class BookingWorkoutActivityArgs(var exerciseId: String) : NavArgs {

    fun assignExercise(exerciseId: String) {
        this.exerciseId = exerciseId
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = BookingWorkoutActivityArgs(bundle.getString("exerciseId").orEmpty())
    }
}
