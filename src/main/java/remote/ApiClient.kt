package remote

import android.content.Context
import androidx.annotation.StringRes
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import org.json.JSONObject
import session.CurrentSession
import utils.getBaseUrl
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** An answer of the server with an error status; message is the error text it sent. */
class ApiException(val code: Int, message: String) : Exception(message)

/**
 * The app's one HTTP JSON client for the chain's server. Calls block, so callers run them off the
 * main thread. Each endpoint is a string resource appended to the base URL.
 */
class ApiClient(private val context: Context) {

    fun get(@StringRes endpoint: Int, path: String = ""): JSONObject = request("GET", endpoint, path, null)

    fun post(@StringRes endpoint: Int, body: JSONObject, path: String = ""): JSONObject =
        request("POST", endpoint, path, body)

    fun request(method: String, @StringRes endpoint: Int, path: String, body: JSONObject?): JSONObject {
        val url = URL(getBaseUrl(context, R.string.url_base_tg_center) + context.getString(endpoint) + path)
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.setRequestProperty("Accept", "application/json")
            CurrentSession.token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val code = connection.responseCode
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
            val json = if (text.isBlank()) JSONObject() else JSONObject(text)
            if (code >= 400) throw ApiException(code, json.optString("message", "HTTP $code"))
            return json
        } finally {
            connection.disconnect()
        }
    }
}

/** Runs a blocking call to the server and tells how it went. */
fun <T> requestState(call: () -> T): State<T> = try {
    State.Success(call())
} catch (e: ApiException) {
    State.Failure(e.code, e.message)
} catch (e: IOException) {
    State.Failure(0, e.message)
}
