/*
 * Tests the notification history screen: opening it from the home, paged loading, pull to refresh,
 * retries after failed loads and the push intent path. openFromHome signs in, clicks the home
 * entry, checks that the recorded intent targets NotificationHistoryActivity, launches it and
 * waits for 11 adapter items. To force failures, the server is stopped mid-test and later replaced
 * by a new StubServer assigned to the rule, and the session is signed in again before each retry.
 */
package com.zalnerix.notifications

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import com.zalnerix.notifications.activity.NotificationHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import xl.SessionRepository
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationHistoryTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: Activity

    private fun list() = activity.findViewById<RecyclerView>(R.id.recycler_notifications_history)

    /**
     * With no dialog or no message view, the null text becomes the string "null", so endsWith
     * checks fail instead of throwing.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text.toString()

    private fun openFromHome() {
        SessionRepository(app).login("ana@example.com", "secret1")
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.findViewById<View>(R.id.home_notifications).performClick() }
        val history = shadowOf(app).nextStartedActivity
        assertEquals(NotificationHistoryActivity::class.java.name, history.component?.className)
        ActivityScenario.launch<Activity>(history).onActivity { activity = it }
        waitFor { list()?.adapter?.itemCount == 11 }
    }

    @Test
    fun theHistoryLoadsPageByPageAndOpensANotification() {
        openFromHome()
        // Scrolling to the last item of the first load makes the list ask for more, raising the
        // count from 11 to 13.
        list().scrollToPosition(10)
        waitFor { list().adapter!!.itemCount == 13 }
        list().scrollToPosition(0)
        waitFor { list().findViewHolderForAdapterPosition(0) != null }
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // endsWith is used because the notification text is only the end of the dialog message.
        assertTrue(dialogText().endsWith("New yoga class on Mondays"))
    }

    @Test
    fun aPullReloadsFromTheTopAndAFailedPageOrPullIsRetried() {
        openFromHome()
        // Removes the first member's first notification, so a reload from the top shows a
        // different first row.
        backend.server.members[0].getJSONArray("notifications").remove(0)
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reflection reads
        // it from the list's parent so onRefresh can be called directly, without a swipe gesture.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(list().parent) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { (list().findViewHolderForAdapterPosition(0)?.itemView as? TextView)?.text?.toString() == "Your plan renews next week" }

        backend.server.stop()
        list().scrollToPosition(10)
        // A page requested while the server is stopped must end in this toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "Server error, try again later" }
        // A lambda, so each call looks up the current last row instead of keeping a holder that
        // may be rebound.
        val footer = { list().findViewHolderForAdapterPosition(list().adapter!!.itemCount - 1)?.itemView as? TextView }
        // The list shows its changed last row after its change animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Retry", footer()?.text?.toString())
        backend.server = StubServer().start()
        SessionRepository(app).login("ana@example.com", "secret1")
        footer()!!.performClick()
        waitFor { list().adapter!!.itemCount == 13 }

        // A failed pull has emptied the list: its retry reloads everything from the top.
        backend.server.stop()
        // The toast count is taken before the pull, so a new toast is noticed even if its text
        // equals the previous one.
        val toasts = ShadowToast.shownToastCount()
        (pull.get(list().parent) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { ShadowToast.shownToastCount() > toasts }
        list().scrollToPosition(12)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        backend.server = StubServer().start()
        SessionRepository(app).login("ana@example.com", "secret1")
        footer()!!.performClick()
        // After a retry from an empty list, all 13 items must be back and the last row must have
        // no text.
        waitFor { list().adapter!!.itemCount == 13 && footer()?.text.isNullOrEmpty() }
    }

    @Test
    fun aPushOpensItsMessageInsteadOfTheList() {
        SessionRepository(app).login("ana@example.com", "secret1")
        // Launched straight with idPush and message extras, as a push would be, instead of from
        // the home.
        val push = Intent(app, NotificationHistoryActivity::class.java).putExtra("idPush", 3).putExtra("message", "Pool closed on Sunday")
        ActivityScenario.launch<Activity>(push).onActivity { activity = it }
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogText().endsWith("Pool closed on Sunday"))
        // The adapter must hold a single item while the pushed message is shown.
        assertEquals(1, list().adapter!!.itemCount)
    }
}
