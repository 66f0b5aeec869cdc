/*
 * Replaces the wallet's child container with the fragment paired to the selected tab's position in
 * fragment.tabs.
 */
package walletui

import com.google.android.material.tabs.TabLayout
import com.proyecto.tgcustom.R
import com.zalnerix.wallet.fragment.WalletFragment

/** Shows the wallet tab selected. */
class WalletTabListener(private val fragment: WalletFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // tabs must follow the tab order. Reselecting the current tab leaves it as it is.
        fragment.childFragmentManager.beginTransaction().replace(R.id.frame_main_wallet, fragment.tabs[tab.position].second).commit()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
