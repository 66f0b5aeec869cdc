/*
 * Shows the wallet's credits line first, then one line per plan name; with no plans, only the
 * credits line remains.
 */
package walletui

import com.proyecto.tgcustom.R
import org.json.JSONObject

/** The wallet's plans and credits. */
class PlansFragment : WalletPage() {

    override fun lines(wallet: JSONObject): List<String> {
        val plans = wallet.getJSONArray("plans")
        return listOf(getString(R.string.txt_wallet_credits, wallet.getInt("credits"))) +
            List(plans.length()) { plans.getJSONObject(it).getString("name") }
    }
}
