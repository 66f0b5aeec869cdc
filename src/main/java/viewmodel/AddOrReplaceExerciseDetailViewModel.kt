package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import org.json.JSONObject
import zk.serverMessage

/** Adds an exercise to a session part or replaces one: addOrReplaceState tells it is done, error why not. */
class AddOrReplaceExerciseDetailViewModel(context: Context) : ApiViewModel(context) {
    val addOrReplaceState = MutableLiveData<Boolean>()
    val error = MutableLiveData<String>()

    fun addOrReplace(actionType: Int, data: AddOrReplaceBasicData) = io({
        post("exercise/add-or-replace", JSONObject().put("actionType", actionType).put("workoutHeader", data.workoutHeader)
            .put("idPartWorkout", data.idPartWorkout).put("idExerciseDetail", data.exerciseFrom?.idExerciseDetail))
    }) { if (it is State.Failure) error.postValue(serverMessage(context, it)) else addOrReplaceState.postValue(true) }
}
