/*
 * Drives the virtual classes screens from the home entry: it launches the activity the home
 * started, lists every view in the window's tree, and checks shown texts, navigation destinations,
 * dialogs, started intents and the member data on the Backend rule's server. Views are searched
 * afresh on every call, so lookups always see the current tree.
 */
package com.zalnerix.virtualclasses

import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xl.SessionRepository

@RunWith(RobolectricTestRunner::class)
class VirtualClassesTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by open from the intent the home started; every helper reads it.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun signIn() {
        SessionRepository(app).login("ana@example.com", "secret1")
    }

    /** From the home's entry, waits for the list of classes. */
    private fun open() {
        // The home only starts the classes activity, so the next started intent is launched
        // separately to reach it.
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.findViewById<View>(R.id.home_virtual_classes).performClick() }
        ActivityScenario.launch<AppCompatActivity>(shadowOf(app).nextStartedActivity).onActivity { activity = it }
        waitFor { texts().contains("Cardio") }
    }

    /**
     * Pre-order sequence of the view and all its descendants, hidden ones included.
     */
    private fun views(view: View = activity.window.decorView): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())
    /**
     * Only texts of shown views count, in tree order, so takeLast reads the bottom of the list.
     */
    private fun texts() = views().filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }.toList()
    /**
     * Ignores visibility and returns the first match in tree order.
     */
    private fun find(text: String) = views().first { (it as? TextView)?.text == text }
    /**
     * Destinations are read from the nav host with id fragment.
     */
    private fun at(destination: Int) = waitFor { activity.findNavController(R.id.fragment).currentDestination?.id == destination }

    /** Taps the preview above a video's title. */
    private fun openVideo(title: String) {
        // The preview is the title's previous sibling in the same row.
        val row = find(title).parent as ViewGroup
        row.getChildAt(row.indexOfChild(find(title)) - 1).performClick()
    }

    private fun dialog(): AlertDialog {
        // The latest dialog may not be showing yet, so the wait polls its isShowing.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun validate() = activity.findViewById<TextView>(R.id.btn_virtual_classes_validated)

    @Test
    fun theHomeOpensTheClassesByCategoryAndATitleIsTold() {
        open()
        // Each group header is followed by its titles, group name then "Group | Title".
        assertEquals(listOf("Yoga", "Yoga | Morning flow", "Yoga | Power yoga", "Cardio", "Cardio | HIIT 20"), texts().takeLast(5))
        find("Cardio | HIIT 20").performClick()
        // Tapping a title, rather than its preview, only shows a toast with that title.
        assertEquals("Cardio | HIIT 20", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun searchKeepsTheMatchingTitles() {
        open()
        activity.findViewById<EditText>(R.id.et_virtual_classes_finder).setText("power")
        // Lowercase "power" still matches "Power yoga", and only that group remains.
        waitFor { texts().takeLast(2) == listOf("Yoga", "Yoga | Power yoga") }
        activity.findViewById<EditText>(R.id.et_virtual_classes_finder).setText("HIIT")
        waitFor { texts().takeLast(2) == listOf("Cardio", "Cardio | HIIT 20") }
    }

    @Test
    fun aFreeClassShowsItsDetailsAndPlays() {
        open()
        openVideo("Yoga | Morning flow")
        at(R.id.virtual_classes_details)
        assertEquals(listOf("Morning flow", "A gentle start to the day", "Mark as done"), texts().takeLast(3))
        activity.findViewById<View>(R.id.btn_virtual_classes_play_youtube).performClick()
        at(R.id.virtual_player)
        val player = views().filterIsInstance<VideoView>().single()
        // The player plays the class's file URL through a VideoView.
        assertEquals("https://videos.zalnerix.example/yoga.mp4", shadowOf(player).videoURIString)
    }

    @Test
    fun aPremiumClassAsksToSubscribeInTheBrowser() {
        open()
        openVideo("Yoga | Power yoga")
        val dialog = dialog()
        assertEquals("Premium content", views(dialog.window!!.decorView).filterIsInstance<TextView>().first().text)
        // The negative button only closes the alert, so the preview can be tapped again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { !dialog.isShowing }
        openVideo("Yoga | Power yoga")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val web = shadowOf(app).nextStartedActivity
        assertEquals("com.zalnerix.common.ui.activities.WebViewActivity", web.component?.className)
        assertEquals("http://127.0.0.1:8089/custom-urls/1?member=101", web.getStringExtra("URL_CUSTOM"))
        val page = java.net.URL(web.getStringExtra("URL_CUSTOM")).readText()
        // The page is fetched from the server itself, and it names the class and says it cannot be
        // bought there.
        assertTrue(page, "Yoga | Power yoga" in page && "cannot be bought here" in page)
        // Opening the page must not make the member premium.
        assertFalse(backend.server.members[0].optBoolean("premium"))
    }

    @Test
    fun onlyAMemberWhoPaidOpensAPremiumClass() {
        // With premium set, the same preview skips the alert and opens the details.
        backend.server.members[0].put("premium", true)
        open()
        openVideo("Yoga | Power yoga")
        at(R.id.virtual_classes_details)
    }

    @Test
    fun markingAClassDoneIsKeptAndCanBeUndone() {
        open()
        openVideo("Yoga | Morning flow")
        at(R.id.virtual_classes_details)
        validate().performClick()
        at(R.id.virtual_classes_fragment)
        // Marking done returns to the list and stores the class id 1 on the member.
        assertEquals("[1]", backend.server.members[0].getJSONArray("validatedVideos").toString())
        activity.finish()
        open()
        openVideo("Yoga | Morning flow")
        at(R.id.virtual_classes_details)
        // Reopened, the button offers to undo, and tapping it again empties the stored list.
        assertEquals("Done · undo", validate().text)
        validate().performClick()
        at(R.id.virtual_classes_fragment)
        assertEquals("[]", backend.server.members[0].getJSONArray("validatedVideos").toString())
    }

    @Test
    fun failedLoadsHideTheListAndAFailedMarkKeepsTheDetails() {
        open()
        openVideo("Yoga | Morning flow")
        at(R.id.virtual_classes_details)
        backend.server.stop()
        validate().performClick()
        var ticks = 0
        // Becomes true only on its 21st evaluation, giving the failed call time before the
        // destination is rechecked.
        waitFor { ++ticks > 20 }
        at(R.id.virtual_classes_details)
        activity.onBackPressedDispatcher.onBackPressed()
        at(R.id.virtual_classes_fragment)
        waitFor { !activity.findViewById<View>(R.id.rv_groups_virtual_classes).isVisible }
        // After the failed reload the list is hidden and no group title is shown.
        assertFalse(texts().contains("Cardio"))
    }
}
