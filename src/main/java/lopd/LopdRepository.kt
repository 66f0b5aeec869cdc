package lopd

import android.content.Context
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.center.Config
import org.json.JSONObject
import remote.ApiClient
import session.CurrentSession

/** The member's diet consent on the server, and the centre page it links to. */
class LopdRepository(private val context: Context) {

    /** The configuration of the signed-in member's centre. */
    fun getConfig(): Config = checkNotNull(CurrentSession.config) { "No session" }

    /** Blocks. */
    fun saveLopd(accepted: Boolean) {
        ApiClient(context).post(R.string.endpoint_diet_lopd, JSONObject().put("accepted", accepted))
    }
}
