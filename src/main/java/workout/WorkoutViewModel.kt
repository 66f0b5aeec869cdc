/*
 * Every request goes through change, which runs the post and the session read together in one io
 * block. The screen then gets the session as the server has it after the change. Member and day
 * default to the fragment arguments, and only getWorkout and updateDifficulty pass their own. Each
 * successful read also refreshes centerRepository from the session's points.
 */
package workout

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.workout.RoutineSession
import directions.WorkoutFragmentArgs
import org.json.JSONObject
import viewmodel.ApiViewModel

/**
 * A routine session's exercises: each change is sent, then the session read again (stateLiveData
 * true meanwhile). A finished session not yet rated asks how it felt through sessionLiveData.
 */
class WorkoutViewModel(context: Context, private val args: WorkoutFragmentArgs) : ApiViewModel(context) {
    /**
     * Null until the first successful read. Before that, saveSatisfaction sends no
     * idWorkoutHeader, since org.json drops keys put with null.
     */
    var routineSession: RoutineSession? = null
    val workoutLiveData = MutableLiveData<RoutineSession?>()
    val stateLiveData = MutableLiveData<Boolean>()
    val sessionLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Any?>()
    val centerRepository = CenterRepository()

    /**
     * An empty send makes this a plain read.
     */
    fun getWorkout(idMember: Int, idRutinesDaySession: Int) = change(idMember, idRutinesDaySession) {}

    fun deleteExercise(exercise: Exercise) = removeExercise(exercise)

    fun removeExercise(exercise: Exercise) = change { post("exercise/remove", ids(exercise.idWorkoutHeader, exercise.idExerciseDetail)) }

    fun updateDifficulty(idWorkoutHeader: Int, idExerciseDetail: Int, difficultyLevel: Int, idMember: Int, idRutinesDaySession: Int) =
        change(idMember, idRutinesDaySession) { post("exercise/difficulty", ids(idWorkoutHeader, idExerciseDetail).put("difficultyLevel", difficultyLevel)) }

    fun saveSatisfaction(isForPlayer: Boolean, idSatisfaction: Int) = change {
        post("session/satisfaction", JSONObject().put("idWorkoutHeader", routineSession?.idWorkoutHeader).put("isForPlayer", isForPlayer)
            .put("idSatisfaction", idSatisfaction))
    }

    private fun ids(header: Int, detail: Int) = JSONObject().put("idWorkoutHeader", header).put("idExerciseDetail", detail)

    private fun change(idMember: Int = args.idMember, day: Int = args.idRutinesDaySession, send: () -> Unit) {
        // Set with value, so change must be called on the main thread.
        stateLiveData.value = true
        // For day 12 and member 7, the read is routine/session?day=12&member=7.
        io({ send(); RoutineSession.from(get("routine/session?day=$day&member=$idMember")) }) {
            if (it is State.Success) {
                routineSession = it.data
                centerRepository.info = CenterInfo(it.data.points)
                workoutLiveData.postValue(it.data)
                // The rating prompt receives forPlayer, and only for a finished session not yet
                // rated.
                if (it.data.finished && !it.data.rated) sessionLiveData.postValue(it.data.forPlayer)
            } else errorLiveData.postValue(it)
            // Cleared in both branches, using postValue so it works from any thread.
            stateLiveData.postValue(false)
        }
    }

    /** What the centre gives for a rated session, as the last read told. */
    class CenterRepository(var info: CenterInfo = CenterInfo(0)) {
        fun getCenterInfo() = info
    }

    /** The member programme is active when rating a session earns points. */
    class CenterInfo(private val points: Int) {
        /**
         * Points of 0 mean inactive; 25 means active, and getPointsWorkoutMember gives 25.
         */
        fun isActiveWorkoutMemberProgram() = points > 0
        fun getPointsWorkoutMember() = points
    }
}
