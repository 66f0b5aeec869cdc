/*
 * Wraps the WorkoutDetailsData parceled under "data" and reads each argument from it on every
 * access.
 */
package workoutdetails

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData

/** The series screen's arguments, all read from the one WorkoutDetailsData its senders put as "data". */
data class WorkoutDetailsFragmentArgs(val data: WorkoutDetailsData) : NavArgs {
    val series get() = data.series
    val hideButtons get() = data.hideButtons
    val exercise get() = data.exercise
    val executions get() = data.executions
    /**
     * Editable only when both the register type and the exercise allow it.
     */
    val editable get() = data.isTypeRegisterEditable && exercise.isEditable
    val finished get() = data.finished

    companion object {
        /**
         * Throws when the bundle holds no WorkoutDetailsData under "data".
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            WorkoutDetailsFragmentArgs(BundleCompat.getParcelable(bundle, "data", WorkoutDetailsData::class.java)!!)
    }
}
