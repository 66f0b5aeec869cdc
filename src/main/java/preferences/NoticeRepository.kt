package preferences

import android.content.Context
import com.proyecto.tgcustom.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import remote.ApiClient
import remote.requestState

/** One notification notice: kept on the device at once, and sent to the server in the scope given. */
class NoticeRepository(
    private val context: Context,
    val preferences: NoticePreferences,
    private val key: String,
    private val scope: CoroutineScope
) {
    fun setEnabled(enabled: Boolean) {
        preferences.sharedPreferences.edit().putBoolean(key, enabled).apply()
        scope.launch(Dispatchers.IO) {
            requestState { ApiClient(context).post(R.string.endpoint_notices, JSONObject().put(key, enabled)) }
        }
    }
}
