/*
 * Loads one day's logs for the chosen sub-filter through ApiViewModel's io helper and publishes
 * them as LogsUiState, with loading switched on before and off after; register posts the picked
 * classes or sports for that day. The Job kept in loading lets a newer filter cancel the older
 * request.
 */
package logs

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.objects
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace
import com.zalnerix.training.calendar.fragment.LogsUiState
import com.zalnerix.training.calendar.fragment.RegisterActivityLogsUiState
import kotlinx.coroutines.Job
import org.json.JSONArray
import org.json.JSONObject
import viewmodel.ApiViewModel
import zk.serverMessage

/** A day's classes or sports for a sub-filter, planned and already logged; register logs those ticked for it, then calls done. */
class LogsViewModel(context: Context) : ApiViewModel(context) {
    val uiState = MutableLiveData<LogsUiState>()

    /** The load of the sub-filter chosen last; a newer choice cancels it, so its late answer cannot replace the newer list. */
    private var loading: Job? = null

    fun onNewLogsFilterSelected(state: RegisterActivityLogsUiState.OnSubFilterSelected) {
        val filter = state.elements.filterExerciseControl
        uiState.value = LogsUiState.ManageLoadingLogs(true)
        loading?.cancel()
        loading = io({ get("logs?filter=${filter.subFilterId}&time=${state.elements.timeInMillis}") }) {
            if (it is State.Success) it.data.run {
                fun list(key: String) = optJSONArray(key).objects(Activity::from)
                // The sub-filter object itself is changed to hold the fetched elements before it
                // is sent on in OnDetailsChanged.
                filter.elements = list("elements")
                uiState.value = LogsUiState.OnDetailsChanged(filter, list("plannedActivities"), list("completedActivities"),
                    list("plannedSports"), list("completedSports"))
            }
            // Runs after any answer, so a failed request still turns loading off while the
            // previous details stay shown.
            uiState.value = LogsUiState.ManageLoadingLogs(false)
        }
    }

    fun register(elements: ElementsToAddOrReplace, done: () -> Unit) = io({
        // Only sub-filter id 13 posts the picked sports under "sports"; every other id posts the
        // picked activities under "activities".
        val sports = elements.filterExerciseControl.subFilterId == 13
        val picked = elements.elementsSelectedToAddOrReplace.run { if (sports) sportsSelected else activitiesSelected }
        // Duplicate ids are dropped, so picking ids 4, 4 and 7 posts [4, 7].
        post("logs", JSONObject().put("time", elements.timeInMillis).put(if (sports) "sports" else "activities", JSONArray(picked.map { it.id }.distinct())))
    }) { if (it is State.Failure) Toast.makeText(context, serverMessage(context, it), Toast.LENGTH_SHORT).show() else done() }
}
