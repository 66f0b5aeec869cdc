/*
 * A fragment helper that runs one blocking GET on the IO dispatcher, then returns to the main
 * thread to show the result or the error.
 */
package profile

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import remote.ApiClient
import remote.requestState
import zk.serverMessage

/** Reads endpoint+path off the main thread; shows the answer, or toasts the server's message. */
fun Fragment.loadProfileData(endpoint: Int, path: String = "", show: (JSONObject) -> Unit) {
    // The application context is captured so the request and the toast do not hold the fragment's
    // own context.
    val context = requireContext().applicationContext
    // Must be called while the fragment has a view, since viewLifecycleOwner throws otherwise; the
    // coroutine is cancelled when that view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
        when (val state = withContext(Dispatchers.IO) { requestState { ApiClient(context).get(endpoint, path) } }) {
            is State.Success -> show(state.data)
            is State.Failure -> Toast.makeText(context, serverMessage(context, state), Toast.LENGTH_LONG).show()
            else -> Unit
        }
    }
}
