/*
 * Robolectric tests drive the rewards, requested-rewards, tutorial and Compose wallet screens
 * against the Backend rule's fake server, signing in through SessionRepository before each launch.
 * Compose content is inspected without a Compose test rule. composeRoot walks the activity's view
 * tree to the first ViewRootForTest, and nodes lists its unmerged semantics nodes. click and
 * enabled climb from a text node to the nearest ancestor with an OnClick action. The activity
 * field must be set by open or a launch before any lookup helper runs, and assertions on saved
 * state read backend.server.members directly.
 */
package com.zalnerix.rewards.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import com.zalnerix.wallet.activity.WalletComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xl.SessionRepository

@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Assigned inside onActivity callbacks, so it must be set before shows, click or enabled are
     * called.
     */
    private lateinit var activity: Activity

    /**
     * Signs in first and passes the member id as the idMember extra. The default is 101, and
     * anotherMembersRewardsAreRefused passes 102 to reach the refusal text.
     */
    private fun <T : Activity> open(screen: Class<T>, idMember: Int = 101) {
        SessionRepository(app).login("ana@example.com", "secret1")
        ActivityScenario.launch<T>(Intent(app, screen).putExtra("idMember", idMember)).onActivity { activity = it }
    }

    /**
     * Depth-first search that returns the view itself when it is a ViewRootForTest. Otherwise it
     * returns the first such root found among a ViewGroup's children, or null for a leaf that is
     * neither.
     */
    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { composeRoot(it) }

    /**
     * The !! throws when no Compose root exists yet. Passing false for merging keeps a Text node
     * and its clickable ancestor as separate nodes, which click and enabled need.
     */
    private fun nodes(): List<SemanticsNode> = composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(false)

    /**
     * A node matches when any string in its Text property equals the given text exactly. The
     * result is null when nothing matches.
     */
    private fun node(text: String) = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    /**
     * Polls through waitFor because these screens fill in only after the server answers.
     */
    private fun shows(text: String) = waitFor { node(text) != null }

    /** Clicks the nearest clickable node around the text; after: the index among several such texts. */
    private fun click(text: String, after: String? = null) {
        // With after set, picks the first matching node whose top lies below the top of the after
        // text, so a Request under a given reward row is chosen. first throws when no node
        // qualifies, and node(after)!! throws when the after text is absent.
        var target = nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            .first { after == null || it.boundsInRoot.top > node(after)!!.boundsInRoot.top }
        // Walks up until a node with an OnClick action is found. The parent!! throws at the root
        // if nothing above is clickable.
        while (target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent!!
        // Fails the test instead of invoking the action of a disabled target.
        assertTrue(target.config.getOrNull(SemanticsProperties.Disabled) == null)
        target.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Uses the same lookup as click but reports whether the clickable ancestor lacks Disabled,
     * without clicking. Here after is required.
     */
    private fun enabled(text: String, after: String): Boolean {
        var target = nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            .first { it.boundsInRoot.top > node(after)!!.boundsInRoot.top }
        while (target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent!!
        return target.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    @Test
    fun theHomeOpensTheRewardsWhereEnoughPointsRequestAReward() {
        SessionRepository(app).login("ana@example.com", "secret1")
        // Under Robolectric the click only records the started intent, so the test reads it from
        // the shadow application and launches it itself.
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.findViewById<View>(R.id.home_rewards).performClick() }
        val rewards = shadowOf(app).nextStartedActivity
        assertEquals(101, rewards.getIntExtra("idMember", 0))
        ActivityScenario.launch<Activity>(rewards).onActivity { activity = it }
        shows("You have 1200 points")
        // With 1200 points the personal training session's Request is disabled, while the water
        // bottle can be requested. The drop from 1200 to 700 means a 500-point cost.
        assertFalse(enabled("Request", after = "Personal training session"))
        click("Request", after = "Water bottle")
        shows("You have 700 points")
        shows("You have requested Water bottle")
        // The new request is stored on the server as the first requested entry, with status
        // PENDING.
        assertEquals("PENDING", backend.server.members[0].getJSONObject("rewards").getJSONArray("requested").getJSONObject(0).getString("status"))
    }

    @Test
    fun theRequestedRewardsListWhatWasAskedFor() {
        open(RewardsRequestedActivity::class.java)
        shows("You have not requested any reward yet")
        activity.finish()
        // The first launch is finished, and a READY request is added straight to the server data.
        // The second launch must therefore show data written after the first screen loaded.
        backend.server.members[0].getJSONObject("rewards").getJSONArray("requested")
            .put(org.json.JSONObject().put("name", "Towel").put("date", "2026-12-01").put("status", "READY"))
        open(RewardsRequestedActivity::class.java)
        // Each row joins name, date and status with a middle dot.
        shows("Towel · 2026-12-01 · READY")
    }

    @Test
    fun anotherMembersRewardsAreRefused() {
        open(RewardsActivity::class.java, idMember = 102)
        shows("Not your rewards")
    }

    @Test
    fun theTutorialGoesPageByPageAndCloses() {
        open(RewardsTutorialActivity::class.java)
        // The counter reads page/total, and Back steps back one page.
        shows("1/3")
        click("Next")
        shows("2/3")
        click("Back")
        shows("1/3")
        click("Next")
        click("Next")
        shows("3/3")
        click("Got it")
        // Got it on the last page finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theComposeWalletShowsPointsCreditsPlansAndUnpaidPremium() {
        open(WalletComposeActivity::class.java)
        shows("Points: 1200")
        shows("Credits: 8")
        shows("Monthly plan")
        shows("Premium service not contracted")
        activity.finish()
        // Setting premium on the server between two launches switches the wallet from the
        // not-contracted text to the active text.
        backend.server.members[0].put("premium", true)
        open(WalletComposeActivity::class.java)
        shows("Premium service active")
    }
}
