package viewmodels

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject
import workoutviewmodel.WorkoutRequests

/** Saves a finished session of the workout, with the photo taken or picked (sent as base64). */
class SaveWorkoutSessionViewModel(context: Context, private val workoutId: String) : WorkoutRequests(context) {

    var photo by mutableStateOf<Uri?>(null)
    var saved by mutableStateOf(false)
        private set

    fun save() = call("/$workoutId/sessions", {
        JSONObject().put("photo", photo?.let { uri ->
            context.contentResolver.openInputStream(uri)?.use { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
        })
    }) { saved = true }
}
