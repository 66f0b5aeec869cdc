/*
 * Posts changes to a calendar session's exercises and mirrors them on the local exercise. Every
 * public call goes through change, which adds the exercise's ids to the body and posts it through
 * io. On success it applies the local update. In every case it posts exerciseStateChanged: the
 * server's message on failure, null otherwise.
 */
package do_

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.training.Exercise
import org.json.JSONObject
import viewmodel.ApiViewModel
import zk.serverMessage
import java.util.Locale

/**
 * A calendar session's exercises: marked done or not, removed from sessions or deleted. Each change
 * done shows on the exercise itself, then exerciseStateChanged tells (with why it failed, if so).
 */
class CalendarExerciseListViewModel(context: Context) : ApiViewModel(context) {
    val regionalSettings = MutableLiveData<Locale?>(Locale.getDefault())
    val exerciseDialogResult = MutableLiveData<Any?>()
    val exerciseStateChanged = MutableLiveData<String?>()

    /**
     * The body sends the flipped value, but the local flag flips only after success, so a failed
     * call leaves it as it was.
     */
    fun updateExercise(exercise: Exercise) = change("calendar/done", exercise, JSONObject().put("done", !exercise.done)) { exercise.done = !exercise.done }

    fun removeExercise(exercise: Exercise, idWorkoutHeader: Int, sessionIndex: Int, sessionNumberWeek: Int, sessionNumberDay: Int) =
        change("calendar/remove", exercise, JSONObject().put("idWorkoutHeader", idWorkoutHeader).put("sessionIndex", sessionIndex)
            .put("numberSessionWeek", sessionNumberWeek).put("numberSessionDay", sessionNumberDay)) { exercise.removed = true }

    fun deleteExercise(exercise: Exercise) = change("exercise/remove", exercise, JSONObject()) { exercise.removed = true }

    private fun change(path: String, exercise: Exercise, body: JSONObject, done: () -> Unit) = io({
        // optInt keeps the header id that removeExercise put in, and falls back to the exercise's
        // own id for the other calls.
        post(path, body.put("idExerciseDetail", exercise.idExerciseDetail).put("idWorkoutHeader", body.optInt("idWorkoutHeader", exercise.idWorkoutHeader)))
    }) {
        if (it is State.Success) done()
        exerciseStateChanged.postValue((it as? State.Failure)?.let { failure -> serverMessage(context, failure) })
    }
}
