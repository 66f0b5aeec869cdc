package viewmodels

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import com.zalnerix.workout.activities.ExerciseScreen
import xl.SessionRepository

/** The super-series to reorder (an ExerciseScreen with its exercises). */
class SuperSerieViewModel(source: Parcelable?, val regionalConfig: SessionRepository) : ViewModel() {
    val serieSource = source as? ExerciseScreen ?: ExerciseScreen("", "")
}
