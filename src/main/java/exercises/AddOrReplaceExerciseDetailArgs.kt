package exercises

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData

/**
 * The exercise shown (sent as "exercise", else the one to replace) and what its button does:
 * actionType 0 adds to data's session part, any other replaces (the exercise itself when no data
 * was sent, as from its description).
 */
data class AddOrReplaceExerciseDetailArgs(val exercise: Exercise, val actionType: Int, val data: AddOrReplaceBasicData) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddOrReplaceExerciseDetailArgs {
            val data = BundleCompat.getParcelable(bundle, "data", AddOrReplaceBasicData::class.java)
            val exercise = BundleCompat.getParcelable(bundle, "exercise", Exercise::class.java) ?: data?.exerciseFrom ?: Exercise()
            return AddOrReplaceExerciseDetailArgs(
                exercise, bundle.getInt("actionType", 1),
                data ?: AddOrReplaceBasicData(exercise.idWorkoutHeader, exercise.idPartWorkout, 0, 0, exercise)
            )
        }
    }
}
