package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The template whose sessions are listed, sent as "idWorkoutHeader". */
data class SelfTrainingSessionListArgs(val workoutHeaderId: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SelfTrainingSessionListArgs(bundle.getInt("idWorkoutHeader"))
    }
}
