package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import remote.ApiClient
import remote.requestState

/** Base of the training view models: the server's training endpoints, called off the main thread. */
abstract class ApiViewModel(protected val context: Context) : ViewModel() {
    private val api = ApiClient(context)

    protected fun get(path: String): JSONObject = api.get(R.string.endpoint_training, path)

    protected fun post(path: String, body: JSONObject): JSONObject = api.post(R.string.endpoint_training, body, path)

    /**
     * Runs call on the IO dispatcher and hands its outcome to done on the main thread, always in a later
     * turn than the caller's: a quick answer would otherwise reach LiveData before the caller's observers start.
     */
    protected fun <T> io(call: () -> T, done: (State<T>) -> Unit = {}) =
        viewModelScope.launch(Dispatchers.Main) { done(withContext(Dispatchers.IO) { requestState(call) }) }
}
