/*
 * Covers the sign-up side of the login activity. It walks through the form on the second tab,
 * e-mail verification, three profile steps (gender, birth date, height) and the final terms
 * screen. It also checks field validation and the locale-dependent date and height formats.
 * openSignUp selects tab 1 and waits for the sign-up button, while the last test jumps straight to
 * the gender step through the NavController. pickBirthdate works the date dialog as a user would
 * and returns the Calendar it set, so assertions can format the same date. Server effects are read
 * back from the Backend rule's members and mails.
 */
package com.zalnerix.login.fragment

import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.LoginActivity
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.CurrentSession
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: LoginActivity

    private fun openLogin() {
        ActivityScenario.launch(LoginActivity::class.java).onActivity { activity = it }
        waitFor { activity.findViewById<View>(R.id.tab_init_fragment) != null }
    }

    private fun openSignUp() {
        openLogin()
        activity.findViewById<TabLayout>(R.id.tab_init_fragment).run { selectTab(getTabAt(1)) }
        waitFor { activity.findViewById<View>(R.id.btn_sign_up) != null }
    }

    private fun text(id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    /**
     * T is taken from the call site, so the caller picks the view type it expects.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun shows(destination: Int) =
        waitFor { activity.findNavController(R.id.login_nav_host).currentDestination?.id == destination }

    /** Picks a birth date so many years ago in the step's date dialog. */
    private fun pickBirthdate(yearsAgo: Int): Calendar {
        click(R.id.et_login_sign_up_birthdate)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The dialog's latest allowed date must not lie in the future.
        assertTrue(picker.datePicker.maxDate <= System.currentTimeMillis())
        // Now minus yearsAgo years in the default zone. Calendar.add keeps month and day where it
        // can: a 29 February minus 30 years becomes 28 February, since that year is not a leap
        // year.
        val date = Calendar.getInstance().apply { add(Calendar.YEAR, -yearsAgo) }
        // Calendar.MONTH is zero-based like the DatePicker's month, so it passes through
        // unchanged.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the queued main-thread work so the date-set callback has filled the field before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
        return date
    }

    @Test
    @Config(qualifiers = "es-rES")
    fun aNewMemberSignsUpVerifiesTheEmailAndRegistersStepByStep() {
        openSignUp()
        text(R.id.et_sign_up_name, "Lucía")
        text(R.id.et_sign_up_last_name, "Mora")
        text(R.id.et_sign_up_email, "lucia@example.com")
        text(R.id.et_sign_up_password, "secret9")
        click(R.id.btn_sign_up)
        shows(R.id.verifyEmailFragment)

        click(R.id.btn_login_verify_email)
        // Verifying before the link is opened must fail with this toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "Your e-mail is not verified yet" }
        click(R.id.btn_login_send_new_email)
        // Two mails in all: the one sent at sign-up and the one resent just now.
        waitFor { backend.server.mails.size == 2 }
        // Fetches the last mail's link against the configured base URL with a real HTTP GET. The
        // body is ignored; the request itself is what the next verify click relies on.
        URL(app.getString(R.string.url_base_tg_center) + backend.server.mails.last().getString("link")).readText()
        click(R.id.btn_login_verify_email)
        shows(R.id.stepsGenderFragment)
        assertEquals("1/3", view<TextView>(R.id.header_title_double_text).text)

        click(R.id.btn_login_gender_female)
        shows(R.id.stepsDateBirthdayFragment)
        val birthdate = pickBirthdate(30)
        assertEquals(SimpleDateFormat("dd/MM/yyyy", Locale.US).format(birthdate.time), view<TextView>(R.id.et_login_sign_up_birthdate).text.toString())
        click(R.id.btn_login_sign_up_birthdate_next)
        shows(R.id.stepsHeightFragment)

        assertTrue(view<View>(R.id.layout_height).isVisible)
        // Both "." and "40" are refused with the same error. Only "175" moves on, and it is stored
        // as "175 cm".
        text(R.id.et_height, ".")
        click(R.id.btn_next)
        assertEquals("Are you sure of your height?", view<TextInputLayout>(R.id.layout_height).error)
        text(R.id.et_height, "40")
        click(R.id.btn_next)
        assertEquals("Are you sure of your height?", view<TextInputLayout>(R.id.layout_height).error)
        text(R.id.et_height, "175")
        click(R.id.btn_next)
        shows(R.id.signUpTermsConditionsFragment)

        assertTrue(view<TextView>(R.id.tv_terms_conditions_general_message).text.contains("https://www.zalnerix.example/lopd"))
        val create = view<View>(R.id.btn_login_create_account)
        // Account creation stays disabled until the switches are on. Both the conditions and
        // preference switches are turned on before the tap.
        assertFalse(create.isEnabled)
        click(R.id.switch_conditions)
        click(R.id.switch_preference)
        create.performClick()
        waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Takes the last member as the newly created one.
        val member = backend.server.members.last()
        assertEquals(listOf("FEMALE", "175 cm", true, true), listOf(member["gender"], member["height"], member["registered"], member["preference"]))
        assertEquals("Lucía", CurrentSession.user?.name)
    }

    @Test
    fun theSignUpFormChecksItsFieldsAndAnEmailAlreadyInUse() {
        openSignUp()
        // An empty submit shows all three field errors at once, with no wait.
        click(R.id.btn_sign_up)
        assertEquals("Required", view<TextInputLayout>(R.id.layout_sign_up_name).error)
        assertEquals("Enter a valid e-mail", view<TextInputLayout>(R.id.layout_sign_up_email).error)
        assertEquals("The password needs at least 6 characters", view<TextInputLayout>(R.id.layout_sign_up_password).error)

        text(R.id.et_sign_up_name, "Ana")
        text(R.id.et_sign_up_email, "ana@example.com")
        text(R.id.et_sign_up_password, "secret1")
        click(R.id.btn_sign_up)
        // The duplicate-address error depends on the server's answer, so it is waited for. The
        // address is already seeded.
        waitFor { view<TextInputLayout>(R.id.layout_sign_up_email).error == "An account already exists with this e-mail" }
    }

    @Test
    fun theStepsRefuseUnderFivesAndAskImperialUnitsWhereTheLocaleUsesThem() {
        openLogin()
        // Jumps straight to the gender step, skipping the form and the verification.
        activity.findNavController(R.id.login_nav_host).navigate(R.id.stepsGenderFragment)
        shows(R.id.stepsGenderFragment)
        click(R.id.tv_login_why_need_data)
        val why = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.txt_why_need_data), why.findViewById<TextView>(android.R.id.message).text)
        why.dismiss()

        click(R.id.btn_login_gender_male)
        shows(R.id.stepsDateBirthdayFragment)
        assertEquals("2/3", view<TextView>(R.id.header_title_double_text).text)
        // A three-year-old's date sets the birth date error and disables next. Picking 30 and then
        // 3 again disables it again, so the state follows the latest pick.
        pickBirthdate(3)
        assertEquals(app.getString(R.string.txt_date_of_birthday_question_right), view<TextInputLayout>(R.id.et_login_sign_up_birthdate_layout).error)
        assertFalse(view<View>(R.id.btn_login_sign_up_birthdate_next).isEnabled)
        pickBirthdate(30)
        pickBirthdate(3)
        assertFalse(view<View>(R.id.btn_login_sign_up_birthdate_next).isEnabled)
        val birthdate = pickBirthdate(30)
        assertEquals(SimpleDateFormat("MM/dd/yyyy", Locale.US).format(birthdate.time), view<TextView>(R.id.et_login_sign_up_birthdate).text.toString())
        click(R.id.btn_login_sign_up_birthdate_next)
        shows(R.id.stepsHeightFragment)

        // Under the default locale the imperial layout replaces the centimetre one. Next is
        // enabled only once both feet and inches hold a value.
        assertTrue(view<View>(R.id.layout_imperial).isVisible)
        assertFalse(view<View>(R.id.layout_height).isVisible)
        text(R.id.et_feet, "5")
        assertFalse(view<View>(R.id.btn_next).isEnabled)
        text(R.id.et_inches, "10")
        assertTrue(view<View>(R.id.btn_next).isEnabled)

        click(R.id.why_need_data)
        // The height step is the primary navigation fragment of the nav host. The explanation
        // fragment is looked for among that step's own child fragments, and !! fails if there is
        // no primary fragment.
        val height = (activity.supportFragmentManager.findFragmentById(R.id.login_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        waitFor { height.childFragmentManager.fragments.any { it is WhyNeedDataFragment } }
    }
}
