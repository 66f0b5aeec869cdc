/*
 * Base of the wallet tabs: the view is a padded vertical LinearLayout, and the wallet is fetched
 * on IO once the view exists. Each string the subclass's lines returns becomes a TextView. A
 * Failure shows the server's message as the only line, and any other non-success state adds
 * nothing.
 */
package walletui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import services.WalletService
import zk.serverMessage

/** A wallet tab: lines read from the member's wallet, and what a tap on the page opens. */
abstract class WalletPage : Fragment() {

    abstract fun lines(wallet: JSONObject): List<String>

    /**
     * Tapping anywhere on the layout calls this; subclasses override it to open another screen.
     */
    open fun open() = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            setOnClickListener { open() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle, so the request is cancelled with the view and never adds
        // rows to a destroyed one.
        viewLifecycleOwner.lifecycleScope.launch {
            val state = withContext(Dispatchers.IO) { WalletService(requireContext()).wallet() }
            val lines = when (state) {
                is State.Success -> lines(state.data)
                is State.Failure -> listOf(serverMessage(requireContext(), state))
                else -> emptyList()
            }
            lines.forEach { (view as LinearLayout).addView(TextView(view.context).apply { text = it; textSize = 18f }) }
        }
    }
}
