package contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.zalnerix.workout.activities.SeeWorkoutActivity

/** Opens a workout (by its id) in SeeWorkoutActivity; the result is not read. */
class SeeWorkoutExercise : ActivityResultContract<String, Unit>() {
    override fun createIntent(context: Context, input: String) = Intent(context, SeeWorkoutActivity::class.java).putExtra("workoutId", input)

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
