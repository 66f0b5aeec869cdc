package jo

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.selftraining.SelfTrainingSession

/** The arguments of a self-training session's content: the session, sent as "details". */
data class SelfTrainingExerciseListArgs(val details: SelfTrainingSession) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            SelfTrainingExerciseListArgs(BundleCompat.getParcelable(bundle, "details", SelfTrainingSession::class.java)!!)
    }
}
