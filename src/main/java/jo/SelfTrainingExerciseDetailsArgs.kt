/*
 * Rebuilds the exercise-details arguments from a navigation bundle, whose "details" parcelable
 * must be present or fromBundle throws.
 */
package jo

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.training.SelfTrainingExerciseDetailsInfo

/** The arguments of a self-training exercise's details, sent as "details". */
data class SelfTrainingExerciseDetailsArgs(val details: SelfTrainingExerciseDetailsInfo) : NavArgs {
    companion object {
        /**
         * JvmStatic lets Java-style callers reach fromBundle as a static method of the class.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SelfTrainingExerciseDetailsArgs(
            BundleCompat.getParcelable(bundle, "details", SelfTrainingExerciseDetailsInfo::class.java)!!
        )
    }
}
