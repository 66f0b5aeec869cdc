/*
 * Swaps the profile's child fragment to match the selected tab; reselecting or leaving a tab does
 * nothing.
 */
package profile

import com.google.android.material.tabs.TabLayout
import com.proyecto.tgcustom.R
import com.zalnerix.profile.ui.fragments.MainProfileFragment

/** Shows the selected tab (info or calendar) in the profile's frame. */
class ProfileTabListener(private val fragment: MainProfileFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The tab position indexes tabsProfile directly, so the list's order must match the tabs'
        // order.
        fragment.childFragmentManager.beginTransaction()
            .replace(R.id.frame_main_profile, fragment.tabsProfile[tab.position]).commit()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
