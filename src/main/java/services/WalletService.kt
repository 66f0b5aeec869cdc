package services

import android.content.Context
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import org.json.JSONObject
import remote.ApiClient
import remote.requestState

/** The member's wallet on the server: points, credits, plans and whether premium is paid. Blocks: call it off the main thread. */
class WalletService(private val context: Context) {
    fun wallet(): State<JSONObject> = requestState { ApiClient(context).get(R.string.endpoint_wallet) }
}
