/*
 * Tests each health-test screen reached from the home's "Health tests" entry by pressing the menu
 * button that carries the test's name. Results come from a Backend rule whose seeded "health" data
 * under key "101" supplies them. Most tests wait for a RecyclerView's rows to equal exact strings,
 * which checks formatting and order together. Some tests edit the seed to switch units or remove a
 * section, or stop the server, to see how screens react to imperial members, empty data and failed
 * loads.
 */
package com.zalnerix.healthtest.ui

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import com.zalnerix.charts.LineChartExt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xl.SessionRepository

@RunWith(RobolectricTestRunner::class)
class HealthTestsTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: HealthTestActivity

    @Before
    fun signIn() {
        SessionRepository(app).login("ana@example.com", "secret1")
    }

    /** From the home's "Health tests" entry, opens the named test. */
    private fun open(test: String) {
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.findViewById<View>(R.id.nav_health_tests).performClick() }
        ActivityScenario.launch<HealthTestActivity>(shadowOf(app).nextStartedActivity).onActivity { activity = it }
        // Assumes every menu child is a Button; first throws if no button carries the given text.
        activity.findViewById<ViewGroup>(R.id.health_test_menu).children.first { (it as Button).text == test }.performClick()
    }

    private fun list(id: Int) = activity.findViewById<RecyclerView>(id)
    private fun texts(id: Int) = list(id).children.map { (it as TextView).text.toString() }.toList()
    /**
     * Compares the whole list in order, so extra, missing or reordered rows keep the poll waiting.
     */
    private fun shows(id: Int, vararg rows: String) = waitFor { texts(id) == rows.toList() }
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun cooperResultsShowNewestFirst() {
        open("Cooper test")
        // Newest first: the March result comes before the January one.
        shows(R.id.rv_cooper_test, "2024-03-12  2450 m", "2024-01-10  2300 m")
    }

    @Test
    fun bloodPressureReadingsAreListed() {
        open("Blood pressure")
        shows(R.id.rv_blood_pressure_test, "2024-03-12  120/80 mmHg")
    }

    @Test
    fun trackingLoadsThenListsTheBodyComposition() {
        open("Tracking")
        shows(R.id.rv_tracing, "2024-03-12  70 kg, 18 % fat")
        assertFalse(activity.findViewById<View>(R.id.frame_loading).isVisible)
    }

    @Test
    fun flexibilityTestsAreListed() {
        open("Flexibility")
        shows(R.id.recycler_view, "2024-03-12  Sit and reach 12 cm")
    }

    @Test
    fun vo2ResultsShowTheWeightInTheMembersUnit() {
        backend.server.seeded("health").getJSONObject("101").getJSONObject("settings").put("units", "imperial")
        open("VO2")
        // Only the weight follows the member's unit and is shown in pounds to one decimal; the VO2
        // figure keeps its metric unit.
        shows(R.id.rv_vO2_test, "2024-03-12  44.1 ml/kg/min · 154.3 lb")
    }

    @Test
    fun strengthListsEachTypeAndAPickedTypesResults() {
        open("Strength")
        shows(R.id.rv_strength_info, "2024-03-12  Bench press: 60 kg", "2024-03-12  Squat: 80 kg")
        list(R.id.rv_strength_info).getChildAt(0).performClick()
        // Tapping a type swaps the list for that type's history, ordered oldest first, unlike the
        // Cooper list.
        shows(R.id.rv_strength_info, "2024-01-10  55 kg", "2024-03-12  60 kg")
    }

    @Test
    fun nutritionalAnalysesAreListed() {
        open("Nutritional analysis")
        shows(R.id.rv_nutritional_analysis, "2024-03-12  2200 kcal")
    }

    @Test
    fun microfitResultsAreListed() {
        open("Microfit")
        shows(R.id.rv_microfit, "2024-03-12  Score 78")
    }

    @Test
    fun measurementsListTheDatesAndAPickedDatesDetail() {
        open("Measurements")
        shows(R.id.recycler_view, "2024-01-10", "2024-03-12")
        list(R.id.recycler_view).getChildAt(1).performClick()
        // Tapping a date row adds the detail to that row only, leaving the other date as it was.
        shows(R.id.recycler_view, "2024-01-10", "2024-03-12  Waist 80 cm")
    }

    @Test
    fun fitQuestDrawsTheWeightsTheTableAndTheLatestValues() {
        open("FitQuest")
        shows(R.id.recycler_fit_quest, "Overall  100", "Cardio  166")
        // The chart points are expected in this order, 72.5 then 70.5. The latest weight, 70.5 kg,
        // also appears below beside the composition percentages.
        assertEquals(listOf(72.5f, 70.5f), activity.findViewById<LineChartExt>(R.id.line_chart_fit_quest).points)
        assertEquals(listOf("18 %", "66 %", "54 %", "70.5 kg"),
            listOf(R.id.tv_grease_value, R.id.tv_muscle_value, R.id.tv_water_value, R.id.tv_weight_value).map(::text))
    }

    @Test
    fun theToolbarOpensSettingsAndBackClosesTheTest() {
        open("Cooper test")
        shows(R.id.rv_cooper_test, "2024-03-12  2450 m", "2024-01-10  2300 m")
        activity.findViewById<View>(R.id.iv_right_toolbar).performClick()
        assertEquals("com.zalnerix.settings.ui.SettingsActivity", shadowOf(app).nextStartedActivity.component?.className)
        activity.findViewById<View>(R.id.iv_back).performClick()
        waitFor { activity.isFinishing }
    }

    @Test
    fun emptyOrFailedLoadsHideTheLists() {
        // With the flexibility section removed the load returns nothing, so the list is expected
        // to be hidden once loading ends.
        backend.server.seeded("health").getJSONObject("101").remove("flexibility")
        open("Flexibility")
        waitFor { !activity.findViewById<View>(R.id.frame_loading).isVisible }
        assertFalse(list(R.id.recycler_view).isVisible)

        // The server stays down for the rest of the test: Microfit ends with no adapter set, and
        // Tracking with its list hidden.
        backend.server.stop()
        open("Microfit")
        waitFor { !activity.findViewById<View>(R.id.frame_loading).isVisible }
        assertNull(list(R.id.rv_microfit).adapter)
        open("Tracking")
        // The Tracking list may not be found yet, hence the null-safe call; its loading frame is
        // looked up through the list's parent.
        waitFor { list(R.id.rv_tracing)?.let { !(it.parent as View).findViewById<View>(R.id.frame_loading).isVisible } == true }
        assertFalse(list(R.id.rv_tracing).isVisible)
    }
}
