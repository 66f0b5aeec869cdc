/*
 * Shows the wallet's points and a rewards line. A tap opens RewardsActivity with the current
 * member's id as idMember.
 */
package walletui

import android.content.Intent
import com.proyecto.tgcustom.R
import com.zalnerix.rewards.activities.RewardsActivity
import org.json.JSONObject
import session.CurrentSession

/** The wallet's points; a tap opens the rewards they buy. */
class RewardsFragment : WalletPage() {

    override fun lines(wallet: JSONObject) =
        listOf(getString(R.string.txt_wallet_points, wallet.getInt("points")), getString(R.string.txt_rewards))

    /**
     * idMember is null when CurrentSession has no user.
     */
    override fun open() = startActivity(
        Intent(requireContext(), RewardsActivity::class.java).putExtra("idMember", CurrentSession.user?.id)
    )
}
