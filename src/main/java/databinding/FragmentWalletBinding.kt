/*
 * Holds the wallet screen's views: an assistant header, the user-name text, a tab strip and a main
 * FrameLayout. The caller supplies every view.
 */
package databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.zalnerix.commonfunctions.ui.HeaderAssistant

/** Binding of fragment_wallet. */
class FragmentWalletBinding(
    private val rootView: CoordinatorLayout,
    val frameMainWallet: FrameLayout,
    val headerAssistantWallet: HeaderAssistant,
    val tabLayoutTabsFragment: TabLayout,
    val tvWalletNameUser: TextView
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
