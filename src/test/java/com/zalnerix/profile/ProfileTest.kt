/*
 * Tests the profile screen reached from the home. It covers the info and calendar tabs, calendar
 * entries that start detail activities, the header's wallet and logs-calendar buttons, and the
 * photo path from picker to camera or gallery, cropper and upload. open signs in, launches
 * MainActivity, taps its profile entry and waits until the frame shows the member's address text.
 * find walks the view tree depth first, and shows, tapEntry and capture are built on it. Started
 * intents come from Robolectric's recorded queue, and a start for result is answered with
 * receiveResult to feed back a camera or gallery result.
 */
package com.zalnerix.profile

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import bi.ActionImageType
import com.canhub.cropper.CropImageView
import com.google.android.material.tabs.TabLayout
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import com.zalnerix.commonfunctions.ui.EditImageActivity
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.wallet.activity.WalletActivity
import com.zalnerix.training.calendar.activity.RegisterLogsInCalendarActivity
import com.zalnerix.workout.activities.WorkoutDetailsInCalendarActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import xl.SessionRepository
import java.awt.image.BufferedImage
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var activity: MainActivity

    /** FileProvider keeps each authority's roots in a static cache, which would point the next test at this test's cache folder. */
    @After
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun header() = activity.findViewById<HeaderAssistant>(R.id.header_assistant_main_profile)

    private fun frame() = activity.findViewById<ViewGroup>(R.id.frame_main_profile)

    private fun shows(text: String): Boolean = find(frame()) { it is TextView && it.text.toString() == text } != null

    /**
     * Pre-order depth-first search that returns the first match, the root included. For a frame
     * holding a layout with two TextViews, the frame is tested first, then the layout, then the
     * first TextView.
     */
    private fun find(view: View, test: (View) -> Boolean): View? =
        if (test(view)) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    private fun open() {
        SessionRepository(app).login("ana@example.com", "secret1")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        scenario.onActivity { activity = it; it.findViewById<View>(R.id.home_profile).performClick() }
        // Both the name view and the address text must be present before the profile counts as
        // loaded.
        waitFor { activity.findViewById<TextView>(R.id.tv_profile_name) != null && shows("ana@example.com") }
    }

    private fun tab(index: Int) = activity.findViewById<TabLayout>(R.id.tab_layout_main_profile).getTabAt(index)!!.select()

    private fun tapEntry(title: String): Intent {
        (find(frame()) { it is Button && it.text == title } as Button).performClick()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun theProfileShowsMyNameAndSwitchesBetweenInfoAndCalendar() {
        open()
        assertEquals("Ana García", activity.findViewById<TextView>(R.id.tv_profile_name).text.toString())
        tab(1)
        waitFor { shows("Legs day") }
        // The info content must be gone while the calendar tab is selected.
        assertTrue(!shows("ana@example.com"))
        tab(0)
        waitFor { shows("ana@example.com") }
    }

    @Test
    fun calendarEntriesOpenTheirDetailsAndTheHeaderOpensTheLogsCalendarAtToday() {
        // Adds a logs day keyed by today's ISO date (yyyy-MM-dd, from LocalDate.toString) holding
        // one sport id, so the calendar has an entry for today.
        backend.server.training.getJSONObject("logs").getJSONObject("days").put(LocalDate.now().toString(), JSONObject().put("sports", JSONArray().put(22)))
        open()
        tab(1)
        waitFor { shows("Legs day") }
        val workout = tapEntry("Legs day")
        assertEquals(WorkoutDetailsInCalendarActivity::class.java.name, workout.component?.className)
        assertEquals("w2", workout.getStringExtra("workoutId"))
        // The default of -1 makes a missing idTypeWorkout extra fail the check.
        assertEquals(13, tapEntry("Swimming").getIntExtra("idTypeWorkout", -1))
        // This entry's intent is launched for real, and the details window is searched for today's
        // session line and its exercise.
        ActivityScenario.launch<Activity>(tapEntry("Session 1")).onActivity { details ->
            val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
            for (text in listOf("Session 1 · Details · $today · 18:00", "SQUAT")) waitFor { find(details.window.decorView) { it is TextView && it.text.toString() == text } != null }
        }
        // Taken before the click, so the timeInMillis extra must be at or after it, that is the
        // time of the click.
        val before = System.currentTimeMillis()
        header().right.performClick()
        val calendar = shadowOf(app).nextStartedActivity
        assertEquals(RegisterLogsInCalendarActivity::class.java.name, calendar.component?.className)
        assertTrue(calendar.getLongExtra("timeInMillis", 0) >= before)
    }

    @Test
    fun theWalletButtonOpensTheWallet() {
        open()
        header().wallet.performClick()
        assertEquals(WalletActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    /** Grants (or not) the permissions, taps the capture button and, if a picker shows, picks the source. */
    private fun capture(grant: Boolean, source: String? = null): Intent? {
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        header().left.performClick()
        // Runs the queued main-thread work so a picker fragment is committed before the fragments
        // are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Flattens every fragment together with all of its nested child fragments, so a picker is
        // found at any depth.
        fun sheets(f: List<Fragment>): List<Fragment> = f + f.flatMap { sheets(it.childFragmentManager.fragments) }
        val sheet = sheets(activity.supportFragmentManager.fragments).firstOrNull { it is picker.BottomSheetHelper }
        // With no source asked for, returns null when no picker was shown and an empty Intent as a
        // mere non-null marker when one was.
        if (source == null) return sheet?.let { Intent() }
        (find(sheet!!.requireView()) { it is Button && it.text == source } as Button).performClick()
        // Returns the intent the chosen source started for a result.
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    @Test
    fun aPhotoTakenWithTheCameraIsCroppedSavedAndShownOnTheProfile() {
        open()
        val camera = capture(grant = true, source = "Camera")!!
        // The screen is recreated while the camera app is open
        scenario.recreate().onActivity { activity = it }
        // The last path segment of the EXTRA_OUTPUT Uri names a file in the app's cache folder. A
        // 320×240 JPEG is written there before the result is returned.
        val output = camera.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        val file = File(app.cacheDir, output.lastPathSegment!!)
        ImageIO.write(BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", file)
        // RESULT_OK with no data intent, so the app must read the photo from the output file it
        // passed.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
        val edit = shadowOf(app).nextStartedActivity
        assertEquals(EditImageActivity::class.java.name, edit.component?.className)
        assertEquals(ActionImageType(1), edit.getParcelableExtra<ActionImageType>("ACTION_IMAGE_TYPE"))
        // Fixes the cropper's private static maximum texture size at 4096 through reflection
        // before the editor loads the image.
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 4096)
        // use closes the editor scenario once its block ends.
        ActivityScenario.launch<EditImageActivity>(edit).use { editor ->
            lateinit var screen: EditImageActivity
            editor.onActivity { screen = it }
            // Saving waits until the crop view has its image Uri.
            waitFor { screen.findViewById<CropImageView>(R.id.crop_image_view).imageUri != null }
            screen.findViewById<View>(R.id.btn_edit_photo_save).performClick()
            waitFor { screen.isFinishing }
        }
        // The upload is checked on the first member as a base64 JPEG data URI.
        val photo = backend.server.members[0].getString("photo")
        assertTrue(photo.startsWith("data:image/jpeg;base64,"))
        // Moves the profile back through STARTED to RESUMED. Afterwards the first ImageView in the
        // frame must carry the stored data URI as its tag.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        waitFor { (find(frame()) { it is ImageView }!!.tag) == photo }
    }

    @Test
    fun theGalleryPhotoGoesToTheCropperAndDeniedPermissionsShowNoPicker() {
        open()
        // Without the permissions no picker appears, so capture returns null.
        assertNull(capture(grant = false))
        val gallery = capture(grant = true, source = "Gallery")!!
        val picked = Uri.parse("content://media/external/images/7")
        // The gallery's data Uri must become the data of the next started activity.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(picked, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun aFailedCalendarLoadIsToldToTheMember() {
        open()
        // Clearing the server's sessions makes the calendar load fail with this toast, and no
        // calendar entry may show.
        backend.server.sessions.clear()
        tab(1)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Sign in first", ShadowToast.getTextOfLatestToast())
        assertTrue(!shows("Legs day"))
    }
}
