package com.zalnerix.health.ui

import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.core.view.children
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import org.json.JSONArray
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
class HealthActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: HealthActivity
    private val health get() = backend.server.seeded("health").getJSONObject("101")

    @Before
    fun signIn() {
        SessionRepository(app).login("ana@example.com", "secret1")
    }

    /** Opens a home entry's screen, as the member does. */
    private fun open(entry: Int) {
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.findViewById<View>(entry).performClick() }
        ActivityScenario.launch<HealthActivity>(shadowOf(app).nextStartedActivity).onActivity { activity = it }
    }

    private fun <T : View> view(id: Int) = activity.findViewById<T>(id)
    private fun click(id: Int) = view<View>(id).performClick()
    private fun type(id: Int, text: String) = view<EditText>(id).setText(text)
    private fun error(id: Int) = view<TextInputLayout>(id).error?.toString()
    private fun rows(id: Int) = view<RecyclerView>(id).children.map { (it as TextView).text.toString() }.toList()
    private fun shows(destination: Int) = waitFor { activity.findNavController(R.id.health_nav_host).currentDestination?.id == destination }
    private fun weighings() = health.getJSONArray("weighings")

    private fun openWeighing() {
        open(R.id.nav_weight)
        waitFor { rows(R.id.rv_weighings) == listOf("2024-03-01  72 kg") }
        view<RecyclerView>(R.id.rv_weighings).getChildAt(0).performClick()
        shows(R.id.weight_details)
    }

    @Test
    fun aWeighingIsSavedWithADateAndAWeightInRange() {
        open(R.id.nav_weight)
        waitFor { rows(R.id.rv_weighings).size == 1 }
        click(R.id.btn_weight_register)
        shows(R.id.manual_register_weight)
        assertEquals("175.00", view<EditText>(R.id.et_height_internacional_information).text.toString())
        assertFalse(view<View>(R.id.btn_health_save_weighing).isEnabled)
        type(R.id.et_health_weight_information, "999")
        type(R.id.et_health_imc_information, "5")
        click(R.id.btn_health_save_weighing)
        assertEquals("Incorrect value (20.00–300.00)", error(R.id.et_health_weight_layout))
        assertEquals("Incorrect value (10.00–60.00)", error(R.id.et_health_imc_layout))
        assertEquals(1, weighings().length())

        type(R.id.et_health_weight_information, "70")
        type(R.id.et_health_imc_information, "")
        click(R.id.btn_health_save_weighing)
        shows(R.id.weighings)
        waitFor { rows(R.id.rv_weighings).size == 2 }
        assertTrue(rows(R.id.rv_weighings)[0].endsWith("  70 kg"))
        assertEquals(175, weighings().getJSONObject(1).getInt("height"))
    }

    @Test
    fun imperialMembersEnterPoundsAndFeetAndInches() {
        health.getJSONObject("settings").put("units", "imperial")
        open(R.id.nav_weight)
        waitFor { rows(R.id.rv_weighings) == listOf("2024-03-01  158.73 lb") }
        click(R.id.btn_weight_register)
        shows(R.id.manual_register_weight)
        assertEquals("Weight (lb) *", view<TextInputLayout>(R.id.et_health_weight_layout).hint)
        assertEquals(listOf("5", "9"), listOf(R.id.et_health_height_feet_information, R.id.et_health_height_inches_information)
            .map { view<EditText>(it).text.toString() })
        type(R.id.et_health_weight_information, "154.32")
        type(R.id.et_health_height_inches_information, "10")
        click(R.id.btn_health_save_weighing)
        waitFor { weighings().length() == 2 }
        assertEquals(70.0, weighings().getJSONObject(1).getDouble("weight"), 0.01)
        assertEquals(178, weighings().getJSONObject(1).getInt("height"))
    }

    @Test
    fun aScaleWeighingShowsItsDetails() {
        openWeighing()
        assertEquals("72 kg", view<TextView>(R.id.title_view).text)
        assertEquals(42, view<ProgressBar>(R.id.muscle_progress_bar).progress)
        assertEquals(61, view<ProgressBar>(R.id.grease_progress_bar).progress)
        assertEquals("Good job, keep it up!", view<TextView>(R.id.description_view).text)
        waitFor { rows(R.id.recycler_view) == listOf("BMI  23.5", "Fat  19.0 %", "Muscle  30.0 kg", "Water  55.0 %") }
    }

    @Test
    fun theWeighingShownIsSavedOrTheFailureTold() {
        openWeighing()
        health.put("weighings", JSONArray())
        click(R.id.save_button)
        waitFor { weighings().length() == 1 }
        assertEquals(72.0, weighings().getJSONObject(0).getDouble("weight"), 0.0)

        backend.server.stop()
        click(R.id.save_button)
        waitFor { ShadowToast.getTextOfLatestToast() == "This feature is not available." }
    }

    @Test
    fun theHeaderSendsTheWeighingToMiBascula() {
        openWeighing()
        view<com.zalnerix.commonfunctions.ui.HeaderAssistant>(R.id.header_assistant).right.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(HealthActivity::class.java.name, intent.component?.className)
        assertEquals(R.navigation.nav_weight, intent.getIntExtra(HealthActivity.GRAPH, 0))
        assertEquals(1, BundleCompat.getParcelable(intent.extras!!, "weightData", WeightData::class.java)?.id)
    }

    @Test
    fun acceptingTheDietConsentGoesOnceToTheMealsStep() {
        open(R.id.nav_diet)
        assertEquals("Before continuing", view<TextView>(R.id.header_title_double_text).text)
        assertTrue(view<TextView>(R.id.tv_diet_lopd_text).text.contains("https://www.zalnerix.example/lopd-diet"))
        click(R.id.btn_diet_lopd_accept)
        shows(R.id.dietOnboardingStepsMealsFragment)
        assertTrue(health.getBoolean("dietLopd"))
        activity.onBackPressedDispatcher.onBackPressed()
        shows(R.id.diet_lopd)
        var ticks = 0
        waitFor { ++ticks > 10 }
        assertEquals(R.id.diet_lopd, activity.findNavController(R.id.health_nav_host).currentDestination?.id)
    }

    @Test
    fun aFailedDietConsentIsToldAndClosesTheOnboarding() {
        open(R.id.nav_diet)
        backend.server.stop()
        click(R.id.btn_diet_lopd_accept)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }
    }

    @Test
    fun decliningTheDietConsentClosesTheOnboarding() {
        open(R.id.nav_diet)
        click(R.id.btn_diet_lopd_cancel)
        assertTrue(activity.isFinishing)
        open(R.id.nav_diet)
        click(R.id.iv_back)
        assertTrue(activity.isFinishing)
    }

    private fun openQuestionnaire(row: Int, name: String) {
        open(R.id.nav_questionnaires)
        waitFor { rows(R.id.rv_select_questionnaires) == listOf("Habits", "Goals  2024-02-01") }
        view<RecyclerView>(R.id.rv_select_questionnaires).getChildAt(row).performClick()
        shows(R.id.questionnaire_fragment)
        assertEquals(name, view<TextView>(R.id.tv_name_form).text)
    }

    /** The options of the pager's page, once shown. */
    private fun options(page: Int): List<Button> {
        val pager = view<ViewPager2>(R.id.form_viewpager)
        val pages = pager.getChildAt(0) as RecyclerView
        waitFor { pager.currentItem == page && pages.findViewHolderForAdapterPosition(page) != null }
        return (pages.findViewHolderForAdapterPosition(page)!!.itemView as LinearLayout).children.filterIsInstance<Button>().toList()
    }

    @Test
    fun theListOpensTheQuestionnaireTapped() = openQuestionnaire(0, "Habits")

    @Test
    fun theHeaderHelpShowsTheStandardHelp() {
        open(R.id.nav_questionnaires)
        view<com.zalnerix.commonfunctions.ui.HeaderAssistant>(R.id.header_assistant).right.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.startsWith("Tap a questionnaire"))
    }

    @Test
    fun aQuestionnaireIsFilledInPageByPage() {
        openQuestionnaire(0, "Habits")
        assertEquals("Your daily habits", view<TextView>(R.id.tv_description_form).text)
        options(0)[1].performClick()
        waitFor { health.getJSONArray("questionnaires").getJSONObject(0).getJSONObject("answers").optString("0") == "No" }
        assertEquals("✓ No", options(0)[1].text)
        click(R.id.btn_form_right)
        options(1)
        click(R.id.iv_back)
        options(0)
        click(R.id.iv_right_toolbar)
        options(1)[0].performClick()
        waitFor { health.getJSONArray("questionnaires").getJSONObject(0).has("completedOn") }
        click(R.id.btn_form_left)
        options(0)
    }

    @Test
    fun aCompletedQuestionnaireOpensReadOnly() {
        openQuestionnaire(1, "Goals")
        assertEquals(listOf("Lose weight", "✓ Gain muscle"), options(0).map { it.text.toString() })
        assertFalse(options(0).any { it.isEnabled })
    }

    @Test
    fun aQuestionnaireThatFailsToLoadTellsTheError() {
        open(R.id.nav_questionnaires)
        waitFor { rows(R.id.rv_select_questionnaires).size == 2 }
        backend.server.stop()
        view<RecyclerView>(R.id.rv_select_questionnaires).getChildAt(0).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Something went wrong, try again later" }
    }
}
