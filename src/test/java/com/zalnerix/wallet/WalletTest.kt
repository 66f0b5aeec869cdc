/*
 * Opens the wallet for a signed-in member and reads its tabs, the name header and the text rows of
 * the current page, while the Backend rule's server data is changed beforehand to vary what the
 * wallet shows.
 */
package com.zalnerix.wallet

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.wallet.activity.WalletActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xl.SessionRepository

@RunWith(RobolectricTestRunner::class)
class WalletTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by the launch callback and read by page and the assertions.
     */
    private lateinit var activity: WalletActivity

    /**
     * Signs in before launching, so the server data must be changed before calling it.
     */
    private fun open() {
        SessionRepository(app).login("ana@example.com", "secret1")
        ActivityScenario.launch(WalletActivity::class.java).onActivity { activity = it }
    }

    /**
     * Texts of the rows inside the frame's first child; it is empty while that child is missing,
     * and a row that is not a TextView fails the cast.
     */
    private fun page(): List<String> =
        (activity.findViewById<ViewGroup>(R.id.frame_main_wallet).getChildAt(0) as? ViewGroup)?.children
            ?.map { (it as TextView).text.toString() }?.toList().orEmpty()

    @Test
    fun theHomeOpensTheWalletWithTheMembersNameAndPoints() {
        SessionRepository(app).login("ana@example.com", "secret1")
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.findViewById<View>(R.id.home_wallet).performClick() }
        ActivityScenario.launch<WalletActivity>(shadowOf(app).nextStartedActivity).onActivity { activity = it }
        // The page fills after loading, so the wait comes before any read.
        waitFor { page().isNotEmpty() }
        assertEquals("Ana García", activity.findViewById<TextView>(R.id.tv_wallet_name_user).text)
        assertEquals(1, activity.findViewById<TabLayout>(R.id.tab_layout_tabs_fragment).tabCount)
        // The first row of the single tab is the points balance.
        assertEquals("Points: 1200", page().first())
        activity.findViewById<HeaderAssistant>(R.id.header_assistant_wallet).left.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPremiumMemberAlsoSeesPlansAndCredits() {
        backend.server.members[0].put("premium", true)
        open()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)
        // Premium adds a second tab, whose page lists credits and then the plan.
        assertEquals(2, tabs.tabCount)
        tabs.selectTab(tabs.getTabAt(1))
        waitFor { page() == listOf("Credits: 8", "Monthly plan") }
    }

    @Test
    fun withNothingToShowTheWalletCloses() {
        // With an empty permission object there is nothing to show, and the wallet finishes at
        // once.
        backend.server.center.put("centerPermission", JSONObject())
        open()
        assertTrue(activity.isFinishing)
    }
}
