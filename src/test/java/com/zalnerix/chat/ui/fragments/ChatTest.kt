/*
 * Drives the chat module under Robolectric against the server the Backend rule starts: from the
 * home's chat entry it opens a category or a booked video call, then checks the professional list,
 * the booking's details and button, and the call screen's room, tracks, controls and permissions.
 * Each test signs in with a fixed time zone; helpers find views by type and text, launch the
 * intents Robolectric records and poll with waitFor.
 */
package com.zalnerix.chat.ui.fragments

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import com.twilio.video.Room.State
import com.twilio.video.VideoView
import com.twilio.video.standin.Video
import com.zalnerix.chat.ui.activities.ChatActivity
import com.zalnerix.chat.ui.activities.VideoCallActivity
import org.junit.After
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
import stubs.server.StubServer
import xl.SessionRepository
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /**
     * A new server is started before each test and stopped after, so seed changes a test makes
     * stay within it.
     */
    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val zone = TimeZone.getDefault()
    private lateinit var activity: Activity

    @Before
    fun signIn() {
        // Fixes the zone so the booking's formatted date and hour are the same on any machine;
        // restoreZone puts back the saved one.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"))
        SessionRepository(app).login("ana@example.com", "secret1")
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * Depth-first from the window's root, a parent before its children: returns the first view of
     * that class passing the test, or null; hidden views match too.
     */
    private fun <T : View> find(type: Class<T>, test: (T) -> Boolean = { true }, root: View = activity.window.decorView): T? =
        if (type.isInstance(root) && test(type.cast(root)!!)) type.cast(root)
        else (root as? ViewGroup)?.children?.firstNotNullOfOrNull { find(type, test, it) }

    /**
     * Matches the whole text exactly, so a view that only contains it is not found.
     */
    private fun text(text: String) = find(TextView::class.java, { it.text.toString() == text })

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** From the home's Chat entry, opens the category or booking of that text (after doing before). */
    private fun open(entry: String, before: () -> Unit = {}) {
        // Clicking the chat entry only records an intent, since Robolectric does not start the
        // activity, so the next line launches it by hand.
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.findViewById<View>(R.id.home_chat).performClick() }
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { activity = it }
        waitFor { text(entry) != null }
        // Runs once the entry is shown and before the click, e.g. to stop the server so the next
        // load fails.
        before()
        text(entry)!!.performClick()
        waitFor { activity.findViewById<View>(R.id.frame_loading) != null }
    }

    private val list get() = view<RecyclerView>(R.id.rv_professional_for_new_chat)

    /** The booking starts in that many seconds. */
    private fun startsIn(seconds: Long) = booking().put("date", Instant.now().plusSeconds(seconds).truncatedTo(ChronoUnit.SECONDS).toString())

    /**
     * The first video call in the server's "chat" seed; tests edit this object to change what the
     * server returns and read it to see what it stored.
     */
    private fun booking() = backend.server.seeded("chat").getJSONArray("videocalls").getJSONObject(0)

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun dialogShows(message: String) = waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && dialog().findViewById<TextView>(android.R.id.message)?.text == message }

    /** Joins the booked call from its screen, granting the camera and microphone; returns the room. */
    private fun call(): com.twilio.video.standin.Room {
        // Five minutes ahead is inside the ten-minute window, so the booking's button offers
        // access rather than cancelling.
        startsIn(300)
        open("Video call: Nutrition follow-up")
        view<View>(R.id.btn_cancel_scheduled_videocall_reserved).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { activity = it }
        // The call screen asks for permissions when it starts; the test grants them and delivers
        // the result itself.
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // IntArray(2) is two zeros, each PERMISSION_GRANTED, one per requested permission.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2))
        waitFor { !view<View>(R.id.frame_loading).isVisible }
        // Video.rooms holds every room the call screen opened; the last is this call's.
        return Video.rooms.last()
    }

    @Test
    fun aChosenProfessionalOpensTheChatAndTheListCloses() {
        open("Personal trainers")
        waitFor { list.adapter?.itemCount == 11 }
        // Scrolling to the last of the 11 loaded rows makes the list grow to 12, so more are
        // loaded as its end is reached.
        list.scrollToPosition(10)
        waitFor { list.adapter?.itemCount == 12 }
        list.scrollToPosition(0)
        waitFor { text("Sara Molina · Personal trainer") != null }
        text("Sara Molina · Personal trainer")!!.performClick()
        waitFor { activity.isFinishing }
        // The server stored a chat with staff id 13 for the first member.
        assertEquals(13, backend.server.members[0].getJSONArray("chats").getJSONObject(0).getInt("staffId"))
        ActivityScenario.launch<ChatActivity>(shadowOf(app).nextStartedActivity).onActivity { activity = it }
        assertTrue(text("Chat with Sara Molina") != null)
    }

    @Test
    fun searchingFiltersTheProfessionalsAndCloseGoesBack() {
        open("Personal trainers")
        waitFor { list.adapter?.itemCount == 11 }
        find(EditText::class.java)!!.setText("OL")
        waitFor { list.adapter?.itemCount == 2 && text("Sara Molina · Personal trainer") != null }
        find(EditText::class.java)!!.setText("Nobody")
        // With no match one row remains, and its first child takes the screen back to the chat
        // menu.
        waitFor { list.adapter?.itemCount == 1 }
        (list.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        waitFor { view<View>(R.id.chat_menu).isVisible }
    }

    @Test
    fun aFailedLoadOffersToTryTheSamePageAgain() {
        // Stopping the server before the click makes the category's first load fail.
        open("Personal trainers") { backend.server.stop() }
        dialogShows("Something didn't go well\nPlease try again.")
        // A new server is put in backend and signed in to again, so the retry finds a live
        // session.
        backend.server = StubServer().start()
        signIn()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list.adapter?.itemCount == 11 }
    }

    @Test
    fun aProfessionalNoLongerThereCannotBeChattedWith() {
        open("Nutritionists")
        waitFor { text("Elena Marín · Dietitian") != null }
        // Empties the second category's staff after the list is shown, so the click names someone
        // the server no longer lists.
        backend.server.seeded("chat").getJSONArray("categories").getJSONObject(1).put("staff", org.json.JSONArray())
        text("Elena Marín · Dietitian")!!.performClick()
        dialogShows("Something didn't go well\nPlease try again.")
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aBookedVideoCallShowsItsDetailsAndRefreshes() {
        open("Video call: Nutrition follow-up")
        waitFor { text("Nutrition follow-up") != null }
        // Read in this order; the expected values follow from the seeded booking formatted in the
        // zone signIn set.
        val shown = listOf(R.id.tv_scheduled_videocall_description, R.id.tv_scheduled_videocall_date, R.id.tv_scheduled_videocall_hour,
            R.id.tv_scheduled_videocall_room, R.id.tv_scheduled_videocall_type, R.id.tv_scheduled_videocall_staff_name,
            R.id.tv_scheduled_videocall_duration, R.id.tv_scheduled_videocall_instructions).map { view<TextView>(it).text.toString() }
        assertEquals(listOf("Bring your food diary", "Booked for Saturday 1 June 2030", "11:30", "Virtual room 2", "Online", "Elena Marín",
            "30 min", "You can join the video call from 10 minutes before it starts, at 11:30."), shown)
        assertTrue(text("Video call scheduled for") != null)
        val swipe = view<SwipeRefreshLayout>(R.id.swipe_scheduled_videocall)
        // SwipeRefreshLayout calls its listener only on a user gesture, so the test sets
        // refreshing and invokes the private mListener by reflection, then checks the screen
        // turned the indicator off.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun aBookingWithoutADateOpensWithItsCancelButton() {
        booking().remove("date")
        open("Video call: Nutrition follow-up")
        assertEquals("Cancel reservation", view<TextView>(R.id.btn_cancel_scheduled_videocall_reserved).text.toString())
    }

    @Test
    fun aReservationMoreThanTenMinutesAheadIsCancelledButNotLater() {
        // 660 s is eleven minutes ahead, past the ten-minute window, so the button reads as
        // cancel.
        startsIn(660)
        open("Video call: Nutrition follow-up")
        val button = view<TextView>(R.id.btn_cancel_scheduled_videocall_reserved)
        assertEquals("Cancel reservation", button.text.toString())
        // Moving the start to five minutes ahead after the screen is drawn makes the click leave
        // the booking uncancelled, though the label still says cancel.
        startsIn(300)
        button.performClick()
        waitFor { !view<View>(R.id.frame_loading).isVisible }
        assertFalse(booking().optBoolean("cancelled"))
        startsIn(3600)
        button.performClick()
        waitFor { booking().optBoolean("cancelled") && !view<View>(R.id.frame_loading).isVisible }
        view<View>(R.id.toolbar_component).findViewById<View>(R.id.iv_back).performClick()
        waitFor { text("Personal trainers") != null && text("Video call: Nutrition follow-up") == null }
    }

    @Test
    fun withinTenMinutesTheAccessButtonOpensTheCall() {
        startsIn(300)
        open("Video call: Nutrition follow-up")
        val button = view<TextView>(R.id.btn_cancel_scheduled_videocall_reserved)
        assertEquals("Access video call", button.text.toString())
        button.performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val call = shadowOf(app).nextStartedActivity
        assertEquals(VideoCallActivity::class.java.name, call.component!!.className)
        // The call screen gets the room name in the roomName extra.
        assertEquals("videocall-501", call.getStringExtra("roomName"))
    }

    @Test
    fun theCallShowsMyCameraAndTheProfessionalThenADroppedRoomFinalizesIt() {
        val room = call()
        assertEquals(listOf("videocall-501", State.CONNECTED), listOf(room.name, room.state))
        // Alone in the room, the local camera track draws only into primaryVideoView; a joining
        // participant's track goes to thumbnailVideoView.
        assertEquals(listOf(view<VideoView>(R.id.primaryVideoView)), room.videoTracks.single().sinks)
        room.participantConnected("Elena Marín")
        assertEquals(listOf(view<VideoView>(R.id.thumbnailVideoView)), room.remoteParticipants.single().videoTrack.sinks)
        // A room ending with an error makes the screen show the finished-call dialog; confirming
        // closes the screen.
        room.end(Exception("media server gone"))
        dialogShows("The video call has finished")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }
    }

    @Test
    fun aCallScreenShownAgainShowsMyCameraInItsNewView() {
        call()
        // Detaching and reattaching recreates the fragment's view, so the local track must be
        // drawn into the new primaryVideoView.
        val fragments = (activity as FragmentActivity).supportFragmentManager
        val screen = fragments.findFragmentById(R.id.video_call_host)!!
        fragments.beginTransaction().detach(screen).commitNow()
        fragments.beginTransaction().attach(screen).commitNow()
        waitFor { Video.rooms.last().state == State.CONNECTED }
        assertEquals(listOf(view<VideoView>(R.id.primaryVideoView)), Video.rooms.last().videoTracks.single().sinks)
    }

    @Test
    fun cameraAndMicrophoneTurnOffAndOn() {
        val room = call()
        // Tracks start enabled and each click toggles: the first shows the plain icon in the
        // corporate colour, the second the content icon in light grey, so after two clicks both
        // tracks are on.
        for ((id, icons) in mapOf(R.id.btn_mute_camera to listOf(R.drawable.ic_video_camera, R.drawable.ic_video_camera_content),
            R.id.btn_mute_audio to listOf(R.drawable.ic_audio, R.drawable.ic_audio_content))) {
            val button = view<ImageView>(id)
            for ((icon, color) in icons.zip(listOf(R.color.corporate_color, R.color.text_light_gray))) {
                button.performClick()
                assertEquals(icon, shadowOf(button.drawable).createdFromResId)
                assertEquals(app.getColor(color), button.imageTintList!!.defaultColor)
            }
        }
        assertTrue(room.videoTracks.single().isEnabled && room.audioTracks.single().isEnabled)
        view<View>(R.id.btn_mute_camera).performClick()
        view<View>(R.id.btn_mute_audio).performClick()
        assertFalse(room.videoTracks.single().isEnabled || room.audioTracks.single().isEnabled)
    }

    @Test
    fun hangingUpEndsTheCallAndClosesTheScreen() {
        val room = call()
        view<View>(R.id.btn_hang).performClick()
        waitFor { activity.isFinishing }
        assertEquals(State.DISCONNECTED, room.state)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    @Test
    fun aCallNotOpenYetIsRefusedAndRefusedPermissionsCloseTheScreen() {
        // Launched directly with both permissions granted and the seeded start left unchanged, the
        // screen refuses the call with the finished dialog.
        val intent = android.content.Intent(app, VideoCallActivity::class.java).putExtra("roomName", "videocall-501")
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        ActivityScenario.launch<Activity>(intent).onActivity { activity = it }
        dialogShows("The video call has finished")
        val rooms = Video.rooms.size
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA)
        ActivityScenario.launch<Activity>(intent).onActivity { activity = it }
        val asked = shadowOf(activity).lastRequestedPermission
        // One denial (-1, PERMISSION_DENIED) closes the screen without opening a room, as the
        // count checks.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(-1, 0))
        waitFor { activity.isFinishing }
        assertEquals(rooms, Video.rooms.size)
    }
}
