/*
 * Drives the training screens under Robolectric the way a user would: it finds a view by its exact
 * text, taps that view or its nearest clickable ancestor, then checks the navigation destination,
 * the alert or toast shown, and the JSON held by the Backend rule's server. Every lookup starts
 * from the activity field, so each test first launches a screen through open, openHome or a launch
 * whose onActivity assigns it. nav then picks the nav host that matches that activity's type.
 * Sign-in runs before any screen is launched, and stopping the server partway through a test is
 * how the failure paths are reached.
 */
package com.zalnerix.training

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import com.zalnerix.workout.activities.RoutineActivity
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData
import com.zalnerix.commonfunctions.ui.PlayerExerciseComponent
import com.zalnerix.training.calendar.activity.CalendarDetailsActivity
import com.zalnerix.training.calendar.activity.RegisterLogsInCalendarActivity
import com.zalnerix.training.selftraining.activity.SelfTrainingActivity
import com.zalnerix.common.entities.api.training.sessions.CalendarSession
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import directions.NavigateToWorkoutDetails
import host.HostActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xl.SessionRepository

/** The training screens, on a screen tall enough for every row of their lists. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class TrainingTest {

    /**
     * JUnit rule whose server data the tests seed before launching, read after tapping, and stop
     * to provoke load failures.
     */
    @get:Rule
    val backend = Backend()

    /**
     * Used to sign in, to build intents, and through shadowOf(app) to read which activity a screen
     * started.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Assigned only inside onActivity callbacks; nav, root, see, click and pull all read it, so it
     * must be set before any of them runs.
     */
    private lateinit var activity: Activity
    /**
     * A getter, so it is re-evaluated after activity changes: HostActivity uses training_nav_host,
     * SelfTrainingActivity uses selfTrainingNavHost, and every other screen, such as the calendar
     * and log activities, falls back to fragmentNavHost.
     */
    private val nav get() = activity.findNavController(when (activity) {
        is HostActivity -> R.id.training_nav_host
        is SelfTrainingActivity -> R.id.selfTrainingNavHost
        else -> R.id.fragmentNavHost
    })
    /**
     * Re-read from the server on each access, so assertions see what the app wrote; it is the
     * entry at index 1 of the routine's sessions array.
     */
    private val session2 get() = backend.server.training.getJSONObject("routine").getJSONArray("sessions").getJSONObject(1)
    /**
     * The session's first exercise; after a replace the same slot is expected to hold the new
     * title, which is how anEditableExerciseIsReplacedAndAnotherCannotBe checks it.
     */
    private val deadlift get() = session2.getJSONArray("exercises").getJSONObject(0)
    /**
     * Top of the activity's view tree, the default root for every text search.
     */
    private val Activity.root get() = window.decorView

    @Before
    fun signIn() = SessionRepository(app).login("ana@example.com", "secret1").let { }

    /**
     * The scenario is dropped, so a test that must drive the lifecycle launches through openLogs,
     * which keeps it; let { } again makes the result Unit.
     */
    private fun <A : Activity> open(type: Class<A>) = ActivityScenario.launch(type).onActivity { activity = it }.let { }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the argument; buttons, check boxes and edit fields match too, because they extend TextView.
     */
    private fun View.find(text: String): View? =
        if (this is TextView && this.text.toString() == text) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(text) }

    /**
     * root is a lambda so that every check walks the tree as it is now, for example a dialog
     * window that appears later; the second search returns the view the wait has just proven to
     * exist.
     */
    private fun see(text: String, root: () -> View = { activity.root }): View {
        waitFor { root().find(text) != null }
        return root().find(text)!!
    }

    /**
     * A row of a dialog's ListView is tapped through performItemClick with its child index, which
     * equals the adapter position only while the first row is laid out. Any other view climbs its
     * parents until one has a click listener, so tapping a label inside a clickable row fires the
     * row.
     */
    private fun click(text: String, root: () -> View = { activity.root }) {
        var view = see(text, root)
        (view.parent as? android.widget.ListView)?.let { return it.performItemClick(view, it.indexOfChild(view), 0).let { } }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /**
     * Searches for the button only under the row label's parent, so clickIn("Deadlift", "Edit")
     * hits that row's Edit and not the first Edit on screen.
     */
    private fun clickIn(row: String, button: String) = click(button) { see(row).parent as View }
    /**
     * Searches only the current alert's window, so a button label that also appears on the screen
     * behind it is not hit.
     */
    private fun answer(button: String) = click(button) { dialog().window!!.decorView }
    /**
     * Waits on the destination id of whichever nav host nav resolves for the current activity.
     */
    private fun shows(destination: Int) = waitFor { nav.currentDestination?.id == destination }
    /**
     * Passes only when ShadowToast has recorded a toast with exactly this text.
     */
    private fun toast(text: String) = waitFor { ShadowToast.showedToast(text) }

    /** The alert on screen: a loading dialog may have been shown after it. */
    private fun dialog(): AlertDialog {
        // Picks the most recently shown AlertDialog that is still showing, skipping dialogs of
        // other kinds and alerts already dismissed.
        val alert = { ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialog && it.isShowing } as AlertDialog? }
        waitFor { alert() != null }
        return alert()!!
    }

    /**
     * Reads the framework message view, so it needs an alert that sets a plain message rather than
     * a custom layout.
     */
    private fun message() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** Pulls the list: its spinner turns, then its listener hears it. */
    private fun pull() = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).let { swipe ->
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Only taps the home entry and checks the class of the intent it started; that activity is not
     * launched here, so a later open or launch is needed to see it.
     */
    private fun openHome(entry: Int, type: Class<*>) {
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.findViewById<View>(entry).performClick() }
        // nextStartedActivity removes the intent it returns, so each call consumes one started
        // activity.
        assertEquals(type.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    /**
     * Waiting for the session list and its first session "Full body 1" proves the template's
     * sessions have loaded.
     */
    private fun openTemplate() {
        open(SelfTrainingActivity::class.java)
        click("Full body")
        shows(R.id.selfTrainingSessionListFragment)
        see("Full body 1")
    }

    /**
     * Plank appearing is the sign that session 2's exercises have loaded in workoutFragment.
     */
    private fun openSession2() {
        open(HostActivity::class.java)
        click("Session 2")
        shows(R.id.workoutFragment)
        see("Plank")
    }

    /**
     * "Series 2" appearing means at least two series of Deadlift have loaded.
     */
    private fun openDeadlift() {
        openSession2()
        click("Deadlift")
        see("Series 2")
    }

    /**
     * Navigates straight to the details screen with the single series given, skipping the list; it
     * runs on the UI thread because navigation must happen there. The exercise is built with 3021
     * and 302, the same numbers the series carries as idDetail and idWorkoutHeader.
     */
    private fun openHistory(serie: EditSerie) = activity.runOnUiThread {
        nav.navigate(NavigateToWorkoutDetails(WorkoutDetailsData(Exercise(3021, 302, title = "Deadlift"), series = arrayListOf(serie))))
    }

    @Test
    fun aRoutineOpensOnItsWorkoutHeadersSessions() {
        // The screen is opened by intent with ROUTINE_KEY 1 rather than from the home, and "Full
        // body 1" shows it listed that routine's sessions.
        val routine = Intent(app, RoutineActivity::class.java).putExtra("ROUTINE_KEY", 1)
        ActivityScenario.launch<Activity>(routine).onActivity { activity = it }
        see("Full body 1")
    }

    @Test
    fun theHomeOpensTheTemplatesAndATemplateItsSessions() {
        openHome(R.id.self_training, SelfTrainingActivity::class.java)
        openTemplate()
    }

    @Test
    fun theSessionContentShowsTheFirstSessionsExercises() {
        openTemplate()
        click("Open the session")
        shows(R.id.selfTrainingExerciseListFragment)
        see("FULL BODY 1")
        assertTrue(see("Push-up").isVisible)
    }

    /**
     * Reuses the content test's steps as setup, so it starts on the exercise list with Push-up
     * shown.
     */
    @Test
    fun anExercisesDetailsShowItsVideoAndRefuseEditing() {
        theSessionContentShowsTheFirstSessionsExercises()
        click("Squat")
        see("Feet apart, back straight")
        click("Edit")
        assertEquals("An exercise not assigned to you cannot be edited", message())
        dialog().dismiss()
        // single() requires exactly one player component among the Squat title's siblings.
        val player = (see("Squat").parent as ViewGroup).children.filterIsInstance<PlayerExerciseComponent>().single().player
        player.setPlayWhenReady(true)
        assertTrue(player.isPlaying)
        click("Back")
        shows(R.id.selfTrainingExerciseListFragment)
        // The player is kept from the details screen, so this checks that going back stopped
        // playback.
        assertFalse(player.isPlaying)
    }

    @Test
    fun anEmptyTemplateSaysSoAndAFailedLoadSaysWhy() {
        open(SelfTrainingActivity::class.java)
        click("Core")
        // The empty view becoming visible is the only sign that "Core" has no sessions.
        waitFor { activity.findViewById<View>(R.id.empty).isVisible }
        backend.server.stop()
        open(SelfTrainingActivity::class.java)
        // Advances the main looper clock by 300 ms so any delayed error handling runs before the
        // toast is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        toast("Server error, try again later")
    }

    @Test
    fun theHomeOpensTheRoutineWhoseSessionOpensItsExercises() {
        openHome(R.id.my_training, HostActivity::class.java)
        // openHome only checked the started intent, so HostActivity is launched here to use it.
        open(HostActivity::class.java)
        see("Gain strength")
        // A refresh before tapping checks the list still holds Session 2 after reloading.
        pull()
        click("Session 2")
        shows(R.id.workoutFragment)
        // The destination's "title" argument must carry the tapped session's name.
        assertEquals("Session 2", nav.currentBackStackEntry!!.arguments!!.getString("title"))
        nav.popBackStack()
        // After popping back to the list, Close must finish the whole activity.
        click("Close")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSessionShowsItsExercises() {
        openSession2()
        assertTrue(activity.findViewById<View>(R.id.list).isVisible)
        // Once loaded, the list shows and the loading view is hidden.
        assertFalse(activity.findViewById<View>(R.id.loading).isVisible)
        pull()
        see("Deadlift")
    }

    @Test
    fun anEditableExerciseIsReplacedAndAnotherCannotBe() {
        openSession2()
        clickIn("Plank", "Edit")
        // Plank is not editable, so Edit shows this alert instead of navigating.
        assertEquals("You may not change this session", message())
        dialog().dismiss()
        clickIn("Deadlift", "Edit")
        shows(R.id.addOrReplaceExerciseDetailFragment)
        assertEquals("Lift the bar from the floor", activity.findViewById<TextView>(R.id.tv_description).text)
        assertEquals("Legs", activity.findViewById<TextView>(R.id.tv_group_muscle_title).text)
        click("Replace")
        shows(R.id.workoutFragment)
        see("Lunge")
        // The replacement must reach the server as well as the list: the same exercise slot now
        // holds Lunge.
        assertEquals("Lunge", deadlift.getString("title"))
    }

    @Test
    fun aRemovedExerciseLeavesTheSession() {
        openSession2()
        clickIn("Deadlift", "Remove")
        answer("Yes")
        waitFor { activity.root.find("Deadlift") == null }
        // After confirming with Yes, one exercise is left in the server's session.
        assertEquals(1, session2.getJSONArray("exercises").length())
    }

    @Test
    fun anExercisesDifficultyIsSaved() {
        openSession2()
        clickIn("Deadlift", "Rate difficulty")
        answer("Hard")
        // Choosing "Hard" must store difficulty 3 on the exercise.
        waitFor { deadlift.optInt("difficulty") == 3 }
    }

    @Test
    fun completingTheLastExerciseAsksHowTheSessionFeltAndEarnsPoints() {
        // Seeds session 2 with one execution record for detail 3022, with completed false; it must
        // be in place before openDeadlift loads the session.
        session2.put("executions", JSONArray().put(JSONObject().put("idExerciseDetail", 3022).put("completed", false)))
        openDeadlift()
        click("Completed")
        shows(R.id.workoutFragment)
        // The dialog is an appcompat AlertDialog, so its title lives in appcompat's alertTitle
        // view.
        assertEquals("Congratulations!", dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertTrue(message().contains("Answer and earn 10 points"))
        answer("Fine")
        waitFor { session2.optInt("satisfaction") == 3 }
        // Answering "Fine" stores satisfaction 3, and member 101 must end up with the 10 points
        // the message promised.
        assertEquals(10, backend.server.members.first { it.getInt("id") == 101 }.getInt("points"))
        see("Completed")
    }

    @Test
    fun anExercisesSeriesAndItsDescriptionOpen() {
        openDeadlift()
        // The action buttons show on the live series screen and are hidden in the history view.
        assertTrue(activity.findViewById<View>(R.id.button_container).isVisible)
        click("Deadlift")
        shows(R.id.addOrReplaceExerciseDetailFragment)
        assertEquals("Deadlift", activity.findViewById<TextView>(R.id.tv_exercise_details_title).text)
        // Pops back to workoutFragment but keeps it (inclusive is false), so the history screen is
        // pushed on top of the session.
        nav.popBackStack(R.id.workoutFragment, false)
        openHistory(EditSerie("2024-05-01", id = 1, idDetail = 3021, numberSeries = 1, idWorkoutHeader = 302))
        see("Series 1")
        assertFalse(activity.findViewById<View>(R.id.button_container).isVisible)
    }

    @Test
    fun aSeriesIsSavedWhenValidAndEditableAndAHistoryOneKeepsItsDate() {
        openDeadlift()
        // Takes the first "10" found in tree order, expected to be Series 1's repetitions.
        val typed = see("10") as EditText
        typed.setText("12")
        clickIn("Series 1", "Save")
        // The saved series come back in new rows.
        waitFor { deadlift.getJSONArray("series").getJSONObject(1).getInt("numberRepetition") == 12 && see("12") !== typed }
        (see("12") as EditText).setText("-1")
        // The negative value is refused by a toast before anything is sent.
        clickIn("Series 1", "Save")
        toast("Repetitions and load cannot be negative")
        nav.popBackStack()
        // A history series opened with its own date; saving it must keep that date on the server.
        openHistory(EditSerie("2024-05-01", id = 2, idDetail = 3021, numberSeries = 2, idWorkoutHeader = 302))
        clickIn("Series 2", "Save")
        waitFor { deadlift.getJSONArray("series").getJSONObject(1).optString("datePerformed") == "2024-05-01" }
        nav.popBackStack()
        click("Plank")
        clickIn("Series 1", "Save")
        // Plank's series are read-only, so Save shows an alert.
        assertEquals("You may not change these series", message())
    }

    @Test
    fun aNoteIsSaved() {
        // The note field is the first child of the parent of the Save note button.
        openDeadlift()
        ((see("Save note").parent as ViewGroup).getChildAt(0) as EditText).setText("Keep the back straight")
        click("Save note")
        waitFor { deadlift.optString("observation") == "Keep the back straight" }
    }

    @Test
    fun aSeriesIsDeletedAfterAWarningOrRemoved() {
        openDeadlift()
        clickIn("Series 2", "Delete")
        // Delete warns first; the second line of the message asks to continue.
        assertEquals("You are going to delete this series\nWould you like to continue?", message())
        answer("Yes")
        waitFor { activity.root.find("Series 2") == null }
        clickIn("Series 1", "Remove")
        // Remove needs no confirmation; with Series 2 deleted and Series 1 removed, the server
        // list ends empty.
        waitFor { deadlift.getJSONArray("series").length() == 0 }
    }

    @Test
    fun aCancelledExerciseShowsSoInItsSession() {
        openDeadlift()
        click("Cancel")
        shows(R.id.workoutFragment)
        see("Cancel")
        // Cancelling marks the first execution as not completed.
        assertFalse(session2.getJSONArray("executions").getJSONObject(0).getBoolean("completed"))
    }

    @Test
    fun addingTakesALibraryExerciseAndAFailedLoadSaysWhy() {
        openSession2()
        click("Add")
        // The first Add opens the library; the second search is limited to
        // layout_button_add_or_replace, so it hits the detail screen's Add button and not the one
        // still in the tree behind it.
        click("Add") { activity.findViewById(R.id.layout_button_add_or_replace) }
        shows(R.id.workoutFragment)
        see("Lunge")
        backend.server.stop()
        open(HostActivity::class.java)
        // With the server stopped, relaunching the host must report the failed load by toast.
        toast("Server error, try again later")
    }

    /**
     * The first list holds the non-editable Plank and the second holds Deadlift; extras are spread
     * after the defaults, so a pair with an existing key replaces that default.
     */
    private fun openCalendar(vararg extras: Pair<String, Any?>) {
        val session = CalendarSession(2, 302, 2, 1, listOf(Exercise(3022, 302, title = "Plank", isEditable = false)),
            listOf(Exercise(3021, 302, 2, title = "Deadlift")))
        val intent = Intent(app, CalendarDetailsActivity::class.java)
            .putExtras(bundleOf("idTypeWorkout" to 1, "session" to session, "dateFrom" to "06/05/2024", "dateTo" to "18:00", *extras))
        ActivityScenario.launch<CalendarDetailsActivity>(intent).onActivity { activity = it }
        // Calendar rows show titles in upper case, hence the search for "DEADLIFT".
        see("DEADLIFT")
    }

    /**
     * Returns the scenario so a caller can move the lifecycle; the log type is picked and
     * confirmed before the registration fragment is expected.
     */
    private fun openLogs(type: String): ActivityScenario<RegisterLogsInCalendarActivity> {
        val scenario = ActivityScenario.launch<RegisterLogsInCalendarActivity>(Intent(app, RegisterLogsInCalendarActivity::class.java)
            .putExtra("timeInMillis", 0L)).onActivity { activity = it }
        click(type)
        click("Continue")
        shows(R.id.registerActivityLogsInCalendarFragment)
        return scenario
    }

    @Test
    fun aCalendarSessionShowsItsHeaderAndExercises() {
        openCalendar()
        // The header joins the session name, "Details" and the dateFrom and dateTo extras with
        // dots.
        see("Session 2 · Details · 06/05/2024 · 18:00")
        // Rows from the session's first list are laid out above rows from its second.
        assertTrue((see("PLANK").parent as View).top < (see("DEADLIFT").parent as View).top)
        pull()
        see("DEADLIFT")
        // A refresh must end with the spinner stopped.
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing)
    }

    @Test
    fun anExerciseIsAddedOrReplacedUnlessNotEditable() {
        openCalendar()
        clickIn("PLANK", "Replace")
        // Plank's non-editable flag makes Replace show an alert.
        assertEquals("You may not change this session", message())
        dialog().dismiss()
        clickIn("DEADLIFT", "Replace")
        shows(R.id.addOrReplaceExerciseDetailFragment)
        assertEquals("Deadlift", activity.findViewById<TextView>(R.id.tv_exercise_details_title).text)
        nav.popBackStack()
        click("Add")
        // Add opens the same detail screen, with its button reading "Add" instead of "Replace".
        waitFor { activity.findViewById<TextView>(R.id.btn_add_or_replace)?.text == "Add" }
    }

    @Test
    fun anExerciseIsMarkedDoneOrNotAndAFailureSaysWhy() {
        openCalendar()
        clickIn("DEADLIFT", "Not done")
        waitFor { activity.root.find("Done") != null }
        // Tapping "Not done" flips the label and stores done as true on the server.
        assertTrue(deadlift.getBoolean("done"))
        backend.server.stop()
        clickIn("DEADLIFT", "Done")
        toast("Server error, try again later")
        // With the server stopped the toggle fails, a toast explains it, and the label stays
        // "Done".
        see("Done")
    }

    @Test
    fun anExerciseIsRemovedFromASessionOrDeleted() {
        openCalendar()
        clickIn("DEADLIFT", "Remove")
        // Remove offers a choice of scope, and "This session" is picked.
        answer("This session")
        waitFor { activity.root.find("DEADLIFT") == null }
        clickIn("PLANK", "Delete")
        answer("Yes")
        waitFor { activity.root.find("PLANK") == null }
        // Once both are gone, the server's session has no exercises left.
        assertEquals(0, session2.getJSONArray("exercises").length())
    }

    @Test
    fun anExercisesSeriesOpenFromTheCalendar() {
        openCalendar()
        clickIn("DEADLIFT", "Details")
        shows(R.id.workoutDetailsFragment)
        see("Series 2")
    }

    @Test
    fun aCalendarExerciseOpensItsLog() {
        // Type 5 with an exercise extra, and no session, opens the log form directly.
        ActivityScenario.launch<CalendarDetailsActivity>(Intent(app, CalendarDetailsActivity::class.java)
            .putExtras(bundleOf("idTypeWorkout" to 5, "exercise" to Exercise(title = "Swim 1 km")))).onActivity { activity = it }
        shows(R.id.registerInCalendarDetailsFragment)
        see("Swim 1 km")
    }

    @Test
    fun theHomeOpensTheLogsWhereSportsAreChosen() {
        openHome(R.id.calendar, RegisterLogsInCalendarActivity::class.java)
        openLogs("Sport")
        // Swimming starts checked and Running does not.
        assertTrue((see("Swimming") as CheckBox).isChecked)
        assertFalse((see("Running") as CheckBox).isChecked)
        nav.popBackStack()
        // After popping the log fragment, the close button may take time to reappear.
        waitFor { activity.findViewById<View>(R.id.ivClose) != null }
        activity.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun classesPickedUnderAllActivitiesAreRegisteredForTheDay() {
        val scenario = openLogs("Studio classes")
        val filters = dialog()
        // The filters alert opens on its own after the log type is confirmed.
        click("All activities") { filters.listView }
        // Stopping and resuming the activity brings up a fresh filters alert, so the wait below
        // looks for a dialog other than the first one.
        scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        waitFor { ShadowDialog.getLatestDialog() !== filters }
        click("All activities") { dialog().listView }
        val register = activity.findViewById<View>(R.id.button)
        // Spinning arrives checked; unchecking it leaves nothing chosen, so Register is disabled
        // until Yoga and Pilates are checked.
        waitFor { (activity.root.find("Spinning") as CheckBox?)?.isChecked == true }
        see("Spinning").performClick()
        assertFalse(register.isEnabled)
        see("Yoga").performClick()
        see("Pilates").performClick()
        assertTrue(register.isEnabled)
        register.performClick()
        waitFor { activity.isFinishing }
        // days serialises as one key mapped to the day's object, so cutting at the first colon and
        // dropping the final brace leaves that object: a day key containing a colon, or a second
        // day, would break the comparison.
        assertEquals("{\"activities\":[2,3]}", backend.server.training.getJSONObject("logs").getJSONObject("days").toString().substringAfter(":").dropLast(1))
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it; it.findViewById<View>(R.id.home_profile).performClick() }
        waitFor { activity.findViewById<TabLayout>(R.id.tab_layout_main_profile) != null }
        // The profile's second tab must list the classes just registered.
        activity.findViewById<TabLayout>(R.id.tab_layout_main_profile).getTabAt(1)!!.select()
        see("Yoga")
        see("Pilates")
    }

    @Test
    fun aClassOpensItsLog() {
        openLogs("Studio classes")
        // Tapping a class opens its log form instead of checking it.
        click("All activities") { dialog().listView }
        click("Yoga")
        shows(R.id.registerInCalendarDetailsFragment)
        see("Yoga")
    }
}
