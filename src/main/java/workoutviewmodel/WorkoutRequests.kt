/*
 * Each call runs workoutCall on viewModelScope with the path and the optional body. On success it
 * passes the JSON to done and then clears message. On failure it stores the server's message, and
 * other states do nothing.
 */
package workoutviewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnerix.common.entities.State
import com.zalnerix.workout.activities.workoutCall
import kotlinx.coroutines.launch
import org.json.JSONObject
import zk.serverMessage

/** A workout screen's calls to the server; a failed one leaves the server's message to show. */
open class WorkoutRequests(protected val context: Context) : ViewModel() {

    /**
     * Null until a call fails and again after the next success; Compose redraws when it changes.
     */
    var message by mutableStateOf<String?>(null)

    fun call(path: String, body: (() -> JSONObject)? = null, done: (JSONObject) -> Unit) = viewModelScope.launch {
        when (val state = context.workoutCall(path, body)) {
            is State.Success -> done(state.data).also { message = null }
            is State.Failure -> message = serverMessage(context, state)
            else -> Unit
        }
    }
}
