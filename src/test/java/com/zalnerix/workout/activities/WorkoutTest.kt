/*
 * Drives the workout screens, built with Compose, through their semantics tree: nodes are found by
 * exact text, then the nearest ancestor that has the wanted action is invoked. Screens started for
 * a result run inside through, which launches the recorded intent, runs the given steps, waits for
 * that screen to finish and hands its result back to the caller before restoring activity.
 * Assertions read the Backend rule's seeded workouts and member data, which tests also edit to
 * force reloads, empty lists and refusals.
 */
package com.zalnerix.workout.activities

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xl.SessionRepository

@RunWith(RobolectricTestRunner::class)
class WorkoutTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Replaced by every open and restored by through, so helpers always act on the screen in
     * front.
     */
    private lateinit var activity: Activity

    /**
     * Index 0 is workout w1, 1 is w2, and 2 is where a newly created workout is expected.
     */
    private fun workout(index: Int): JSONObject = backend.server.seeded("workouts").getJSONArray("list").getJSONObject(index)

    @Before
    fun signIn() {
        SessionRepository(app).login("ana@example.com", "secret1")
    }

    private fun open(screen: Class<*>, vararg extras: Pair<String, Any?>) = open(Intent(app, screen).putExtras(bundleOf(*extras)))

    /**
     * Launched for a result so the scenario can later report the screen's result code and data.
     */
    private fun open(intent: Intent) = ActivityScenario.launchActivityForResult<Activity>(intent).onActivity { activity = it }

    /**
     * The first view in tree order that exposes a Compose test root.
     */
    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { composeRoot(it) }

    /**
     * Uses the unmerged tree, so each text is its own node; a node matches on any of its texts or
     * on its editable text.
     */
    private fun nodes(text: String): List<SemanticsNode> = composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(false)
        .filter { n -> (n.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText))).any { it.text == text } }

    private fun shows(text: String) = waitFor { nodes(text).isNotEmpty() }

    /** The node around the text (the first below the text after, if given) that has the action. */
    private fun <T> target(text: String, action: androidx.compose.ui.semantics.SemanticsPropertyKey<T>, after: String? = null): SemanticsNode {
        shows(text)
        // With after given, takes the first match lying below the first node carrying that text,
        // so click("Edit", after = "Push-up · 2 × 15") picks the Edit under that row.
        var node = nodes(text).first { after == null || it.positionInRoot.y > nodes(after).first().positionInRoot.y }
        // Climbs to the nearest ancestor that carries the action, such as the clickable row around
        // a label.
        while (node.config.getOrNull(action) == null) node = node.parent!!
        return node
    }

    private fun click(text: String, after: String? = null) {
        val node = target(text, SemanticsActions.OnClick, after)
        // A disabled control fails here instead of ignoring the tap.
        assertTrue("$text is disabled", node.config.getOrNull(SemanticsProperties.Disabled) == null)
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Idles the main looper so the work the tap triggered runs before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun enabled(text: String) = target(text, SemanticsActions.OnClick).config.getOrNull(SemanticsProperties.Disabled) == null

    /**
     * Replaces the whole field's text through its SetText action.
     */
    private fun type(label: String, value: String) = target(label, SemanticsActions.SetText).config[SemanticsActions.SetText].action!!(AnnotatedString(value))

    /** Runs the screen the current one started for a result through steps, then hands its result back. */
    private fun through(steps: () -> Unit) {
        val caller = activity
        // Takes the request the caller recorded, so the caller must already have asked to start a
        // screen for a result.
        val request = shadowOf(caller).nextStartedActivityForResult
        val scenario = open(request.intent)
        steps()
        waitFor { activity.isFinishing }
        // Returns the finished screen's code and data to the caller; the caller was kept in a
        // local, so nested calls restore each screen in turn.
        shadowOf(caller).receiveResult(request.intent, scenario.result.resultCode, scenario.result.resultData)
        activity = caller
    }

    /** Drags the reorder screen's row from one adapter position onto another. */
    private fun drag(from: Int, to: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Assumes the reorder helper is the list's first item decoration.
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Calls the callback's onMove directly instead of simulating touch; both positions must
        // have view holders laid out.
        callback.onMove(list, list.findViewHolderForAdapterPosition(from)!!, list.findViewHolderForAdapterPosition(to)!!)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The "id" of each object in order.
     */
    private fun ids(items: JSONArray) = List(items.length()) { items.getJSONObject(it).getString("id") }

    @Test
    fun theHomeListsMyWorkoutsWhichOpenAndReloadOnReturn() {
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.findViewById<View>(R.id.home_workouts).performClick() }
        open(shadowOf(app).nextStartedActivity)
        shows("Legs day")
        // The title is changed on the server before leaving, so seeing it on return proves the
        // list reloaded.
        workout(0).put("title", "Upper body again")
        click("Upper body")
        // The opened workout must receive "w1" as its workoutId.
        through { assertEquals("w1", activity.intent.getStringExtra("workoutId")); click("Back") }
        shows("Upper body again")
        click("Back")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aWorkoutShowsItsExercisesAndSuperSeries() {
        open(SeeWorkoutActivity::class.java, "workoutId" to "w1")
        shows("Bench press · 3 × 10")
        // A super-series shows as its own row followed by its exercises' rows.
        shows("Super-series Push-up + Curl · 2 sets")
        shows("Push-up · 2 × 15")
    }

    @Test
    fun anEditedExerciseIsSavedAndReloaded() {
        open(SeeWorkoutActivity::class.java, "workoutId" to "w1")
        click("Edit", after = "Push-up · 2 × 15")
        through { type("Sets", "4"); click("Save") }
        // Saving 4 sets returns to the workout, which reloads and shows 4 × 15.
        shows("Push-up · 4 × 15")
    }

    @Test
    fun anExerciseCombinedWithAPickedOneBecomesASuperSeries() {
        open(SeeWorkoutActivity::class.java, "workoutId" to "w1")
        click("Combine")
        through { click("Squat"); click("Confirm") }
        shows("Super-series Bench press + Squat · 3 sets")
        // The first item becomes a super-series with x1 and then the picked x3.
        assertEquals(listOf("x1", "x3"), ids(workout(0).getJSONArray("items").getJSONObject(0).getJSONArray("exercises")))
    }

    @Test
    fun aWorkoutsNewOrderIsConfirmedOnlyWhenChangedAndSaved() {
        open(SeeWorkoutActivity::class.java, "workoutId" to "w1")
        click("Reorder")
        // Cancelling first must leave the later reorder free to open again.
        through { click("Cancel") }
        click("Reorder")
        through {
            // Confirm stays disabled until the order differs from the original.
            assertFalse(enabled("Confirm"))
            drag(1, 2)
            click("Confirm")
        }
        // The new top-level order is stored on the server.
        waitFor { ids(workout(0).getJSONArray("items")) == listOf("x5", "x1", "s1") }
        shows("Curl · 3 × 12")
    }

    @Test
    fun aSuperSeriesNewOrderIsComparedWithItsOwnAndSaved() {
        open(SeeWorkoutActivity::class.java, "workoutId" to "w1")
        // The Reorder below Curl's row reorders that super-series.
        click("Reorder", after = "Curl · 3 × 12")
        through {
            drag(1, 2)
            assertTrue(enabled("Confirm"))
            drag(2, 1)
            // Dragging back restores the super-series' own order, so Confirm is disabled again.
            assertFalse(enabled("Confirm"))
            drag(1, 2)
            click("Confirm")
        }
        waitFor { ids(workout(0).getJSONArray("items").getJSONObject(2).getJSONArray("exercises")) == listOf("x5", "x2") }
    }

    @Test
    fun aFinishedSessionIsSavedWithItsCameraPhotoAndTheWorkoutClosesOk() {
        // Both permissions are granted up front so the camera path opens without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        open(SeeWorkoutActivity::class.java, "workoutId" to "w1")
        val workoutScreen = activity
        click("Finish")
        through {
            click("Camera")
            val camera = shadowOf(activity).nextStartedActivityForResult.intent
            // The camera is asked to write to the URI passed as EXTRA_OUTPUT, so the test writes
            // the photo bytes there itself.
            val photo = IntentCompat.getParcelableExtra(camera, MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
            app.contentResolver.openOutputStream(photo)!!.use { it.write(byteArrayOf(1, 2, 3)) }
            // RESULT_OK with no data, since the photo is already at the output URI.
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
            shows("Photo added")
            click("Save")
        }
        assertTrue(workoutScreen.isFinishing)
        // The workout screen closed, and the saved session's photo holds the stored form of those
        // three bytes.
        assertEquals("AQID", workout(0).getJSONArray("sessions").getJSONObject(0).getString("photo"))
    }

    @Test
    fun aWorkoutIsBuiltWithItsExercisesSetsAndASuperSeries() {
        open(SelfAssignedWorkoutListActivity::class.java)
        click("Create workout")
        // The create screen is started normally, not for a result, so it is opened directly.
        open(shadowOf(activity).nextStartedActivity)
        shows("My session")
        click("Add exercise")
        through { click("Squat"); click("Confirm") }
        click("Sets")
        through { type("Sets", "4"); click("Save") }
        shows("Squat · 4 × 10")
        click("Super-series")
        through { click("Lunge"); click("Confirm") }
        shows("Super-series Squat + Lunge · 4 sets")
        click("Save")
        waitFor { activity.isFinishing }
        val created = workout(2).getJSONArray("items").getJSONObject(0).getJSONArray("exercises")
        assertEquals("My session", workout(2).getString("title"))
        // Squat keeps the 4 sets set earlier, and Lunge added through Super-series has 1.
        assertEquals(listOf(4, 1), List(2) { created.getJSONObject(it).getInt("sets") })
    }

    @Test
    fun aTagFilterIsAppliedInTheCaller() {
        open(BookingWorkoutActivity::class.java, "exerciseId" to "x1")
        shows("Curl")
        // The label counts the tags chosen: 0 before and 1 after applying Legs.
        click("Filter (0)")
        through { shows("All tags"); click("Legs"); click("Apply") }
        shows("Filter (1)")
        // Legs hides Curl and keeps Lunge.
        assertTrue(nodes("Curl").isEmpty())
        shows("Lunge")
    }

    @Test
    fun anExerciseSelectedOrReplacedInItsDetailIsBookedAndTheBookingCloses() {
        open(SeeWorkoutActivity::class.java, "workoutId" to "w1")
        click("Book")
        through {
            shows("Booked: Bench press")
            click("Squat")
            // The booking screen and the detail it opens are both started for results, hence the
            // nested through.
            through { click("Select") }
        }
        waitFor { backend.server.members[0].optJSONObject("booking")?.getString("exerciseId") == "x3" }
        open(BookingWorkoutActivity::class.java, "exerciseId" to "x1")
        click("Push-up")
        through { click("Replace") }
        // Replacing records the chosen x2 as replacing x1, and the booking screen then closes.
        waitFor { backend.server.members[0].getJSONObject("booking").run { optString("exerciseId") to optString("replaces") } == ("x2" to "x1") }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun exercisesAddedOrReplacedFromTheLibraryReloadTheWorkout() {
        open(SeeWorkoutActivity::class.java, "workoutId" to "w2")
        click("Add exercise")
        // Confirm needs a pick first; a new exercise starts at 1 × 10.
        through { assertFalse(enabled("Confirm")); click("Lunge"); click("Confirm") }
        shows("Lunge · 1 × 10")
        click("Replace")
        through { click("Curl"); click("Confirm") }
        shows("Curl · 1 × 10")
        // The workout's items end up as x5 and then x4.
        assertEquals(listOf("x5", "x4"), ids(workout(1).getJSONArray("items")))
    }

    @Test
    fun aCalendarWorkoutIsReadOnlyAndBackCloses() {
        open(WorkoutDetailsInCalendarActivity::class.java, "workoutId" to "w1")
        shows("Bench press · 3 × 10")
        // The calendar view of the same workout has no Edit action.
        assertTrue(nodes("Edit").isEmpty())
        click("Back")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyAndFailedLoadsSayWhy() {
        // Owned by member 102, w2 is unknown to this member until ownership is restored and Retry
        // reloads it.
        workout(1).put("member", 102)
        open(SeeWorkoutActivity::class.java, "workoutId" to "w2")
        shows("Unknown workout")
        workout(1).put("member", 101)
        click("Retry")
        shows("Squat · 4 × 8")
        // Emptying the seeded list makes the list screen show its empty message.
        backend.server.seeded("workouts").put("list", JSONArray())
        open(SelfAssignedWorkoutListActivity::class.java)
        shows("You have no workouts yet")
    }

    @Test
    fun invalidChangesAreRefused() {
        open(SeeWorkoutActivity::class.java, "workoutId" to "w2")
        click("Edit")
        // Opened directly without through, so no result returns and the editor stays in front
        // after the refusal.
        open(shadowOf(activity).nextStartedActivityForResult.intent)
        type("Reps", "0")
        click("Save")
        shows("Sets and reps must be at least 1")
        assertFalse(activity.isFinishing)
        open(CreateWorkoutActivity::class.java)
        click("Save")
        // A new workout cannot be saved without at least one exercise.
        shows("Add at least one exercise")
    }
}
