/*
 * Every series operation for one exercise goes through call. call sets loading, hands the work to
 * io, sends a failure's State to state, and then clears loading. Loading the series posts
 * editSerieData. Saving, deleting and changing the observation go through change, which posts true
 * to serieResult. launchExecution posts the completed flag. launchRemoveSerie finds the series by
 * position in the last loaded editSerieData, so launchLoadSeries must have run first.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.api.training.series.EditSerieData
import org.json.JSONObject

/**
 * An exercise's series. loading is true while a call runs; then serieResult tells a change is done,
 * executionResult that the exercise ended (true: completed), state why a call failed.
 */
class WorkoutDetailsViewModel(context: Context) : ApiViewModel(context) {
    val serieResult = MutableLiveData<Boolean>()
    val editSerieData = MutableLiveData<EditSerieData>()
    val loading = MutableLiveData<Boolean>()
    val state = MutableLiveData<State.Failure>()
    val executionResult = MutableLiveData<Boolean>()
    /** The series shown come from history, not from the server. */
    var fromHistory = false

    fun launchLoadSeries(idWorkoutHeader: Int, idExerciseDetail: Int) =
        call { editSerieData.postValue(EditSerieData.from(get("series?header=$idWorkoutHeader&detail=$idExerciseDetail"))) }

    /**
     * Updating sends the same request as saving, with the whole series as JSON.
     */
    fun launchUpdateSerie(idWorkoutHeader: Int, idDetail: Int, editSerie: EditSerie) = launchSaveSerie(idWorkoutHeader, idDetail, editSerie)

    fun launchSaveSerie(idWorkoutHeader: Int, idDetail: Int, serie: EditSerie) =
        change("series/save", ids(idWorkoutHeader, idDetail).put("serie", serie.toJson()))

    fun launchRemoveSerie(position: Int, idWorkoutHeader: Int, idDetail: Int) =
        editSerieData.value?.series?.getOrNull(position)?.let { launchDeleteSerie(idWorkoutHeader, idDetail, it) }

    fun launchDeleteSerie(idWorkoutHeader: Int, idDetail: Int, serie: EditSerie) = change("series/delete", ids(idWorkoutHeader, idDetail).put("id", serie.id))

    fun launchUpdateObservation(observation: String, idWorkoutHeader: Int, idDetail: Int) =
        change("observation", ids(idWorkoutHeader, idDetail).put("observation", observation))

    fun launchExecution(idWorkoutHeader: Int, idDetail: Int, completed: Boolean) =
        call { post("execution", ids(idWorkoutHeader, idDetail).put("completed", completed)); executionResult.postValue(completed) }

    private fun ids(header: Int, detail: Int) = JSONObject().put("idWorkoutHeader", header).put("idDetail", detail)

    private fun change(path: String, body: JSONObject) = call { post(path, body); serieResult.postValue(true) }

    private fun call(work: () -> Unit) {
        // loading is set with value, so call must run on the main thread; the end of the work
        // clears it with postValue.
        loading.value = true
        io(work) {
            // A success posts nothing here, because the work posts its own result.
            if (it is State.Failure) state.postValue(it)
            // loading is cleared after a success and after a failure alike.
            loading.postValue(false)
        }
    }
}
