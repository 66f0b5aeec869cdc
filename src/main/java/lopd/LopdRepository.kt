package lopd

import android.content.Context
import com.proyecto.tgcustom.R
import org.json.JSONObject
import remote.ApiClient

/** The member's diet consent on the server, and the centre page it links to. */
class LopdRepository(private val context: Context) {

    class CenterSetting(val publicLOPDDietUrl: String)
    class Config(val centerSetting: CenterSetting)

    /** The centre's settings as the server sent them with the member's session. */
    fun getConfig(): Config {
        val session = context.getSharedPreferences("session", Context.MODE_PRIVATE).getString("session", null) ?: "{}"
        return Config(CenterSetting(JSONObject(session).optJSONObject("center")?.optString("publicLOPDDietUrl").orEmpty()))
    }

    /** Blocks. */
    fun saveLopd(accepted: Boolean) {
        ApiClient(context).post(R.string.endpoint_diet_lopd, JSONObject().put("accepted", accepted))
    }
}
