/*
 * Exercises the login activity's sign-in paths against the Backend rule's stub server: plain
 * sign-in, choosing among several accounts, password reset, a forced password change, accepting
 * updated terms and a stopped server. Helpers type into fields, click, and check the current
 * destination of the login NavController. They count the home as reached when the login activity
 * is finishing and its next recorded start is MainActivity. Tests then read the server's members
 * or mails to check what the app sent, and read CurrentSession to check who is signed in.
 */
package com.zalnerix.login.fragment

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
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
import session.CurrentSession

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: LoginActivity

    private fun openLogin() {
        ActivityScenario.launch(LoginActivity::class.java).onActivity { activity = it }
        // The login button being present marks the login screen as ready.
        waitFor { activity.findViewById<View>(R.id.btn_login) != null }
    }

    private fun signIn(email: String, password: String) {
        text(R.id.et_login_email, email)
        text(R.id.et_login_password, password)
        click(R.id.btn_login)
    }

    private fun text(id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    /**
     * Reads the NavController inside login_nav_host, so it only works while the login navigation
     * host is in the layout.
     */
    private fun shows(destination: Int) = waitFor { activity.findNavController(R.id.login_nav_host).currentDestination?.id == destination }
    private fun opensHome() {
        // Robolectric's nextStartedActivity removes the intent it returns, so each call checks the
        // next start in order.
        waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theLauncherShowsTheLoginAndASignInOpensTheHome() {
        // Launches whatever activity the manifest's launcher intent names. The !! fails the test
        // if the package has no launcher intent. That activity's own start of the login is then
        // taken from the recorded intents.
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val login = shadowOf(app).nextStartedActivity
        ActivityScenario.launch<LoginActivity>(login).onActivity { activity = it }
        waitFor { activity.findViewById<View>(R.id.btn_login) != null }
        assertTrue(activity.findViewById<View>(R.id.iv_tg_ic_launcher).isVisible)
        // single fails if no receiver, or more than one, is registered for the home navigation
        // action. The bitwise test requires that receiver's flags to include
        // RECEIVER_NOT_EXPORTED.
        val home = shadowOf(app).registeredReceivers.single { it.intentFilter.hasAction("com.Intelinova.TgApp.NAV_TO_HOME") }
        assertTrue(home.flags and Context.RECEIVER_NOT_EXPORTED != 0)

        // A wrong password has to leave the activity open with the error text before the right
        // password is tried.
        signIn("ana@example.com", "wrong")
        waitFor { activity.findViewById<TextView>(R.id.tv_login_error).text == "Incorrect e-mail or password" }
        signIn("ana@example.com", "secret1")
        opensHome()
        assertEquals("Ana", CurrentSession.user?.name)
    }

    @Test
    fun aMemberWithSeveralAccountsEntersTheOneChosen() {
        openLogin()
        signIn("family@example.com", "secret1")
        shows(R.id.accountSelectorFragment)
        val access = activity.findViewById<View>(R.id.btn_login_access_to_account)
        // The access button stays disabled until a row is chosen. Clicking row 1, the second of
        // the two, enables it and decides which account is entered.
        assertFalse(access.isEnabled)
        val list = activity.findViewById<RecyclerView>(R.id.rv_account_selector)
        waitFor { list.childCount == 2 }
        list.getChildAt(1).performClick()
        assertTrue(access.isEnabled)
        access.performClick()
        opensHome()
        assertEquals("Marta", CurrentSession.user?.name)
    }

    @Test
    fun aForgottenPasswordIsMailedToAKnownAddressOnly() {
        openLogin()
        click(R.id.tv_login_forgot_password)
        shows(R.id.resetPasswordFragment)
        assertEquals("Recover your password", activity.findViewById<TextView>(R.id.header_subtitle_double_text).text)
        val field = activity.findViewById<TextInputLayout>(R.id.et_login_email_reset_layout)

        text(R.id.et_login_email_reset, "not-an-email")
        click(R.id.btn_login_reset_password)
        // Checked right after the click with no wait, so a malformed address is refused before any
        // answer from the server.
        assertEquals("Enter a valid e-mail", field.error)

        text(R.id.et_login_email_reset, "nobody@example.com")
        // Submits through the keyboard action instead of the button. The unknown-address error
        // depends on the server's answer, hence waitFor.
        activity.findViewById<EditText>(R.id.et_login_email_reset).onEditorAction(0)
        waitFor { field.error == "There is no account with this e-mail" }

        text(R.id.et_login_email_reset, "ana@example.com")
        click(R.id.btn_login_reset_password)
        val message = activity.findViewById<TextView>(R.id.tv_login_reset_message)
        waitFor { message.isVisible }
        assertTrue(message.text.contains("ana@example.com"))
        // single also requires that exactly one mail exists, so neither earlier attempt may have
        // sent one.
        assertEquals("reset", backend.server.mails.single().getString("kind"))
    }

    @Test
    fun anAccountThatMustChangeItsPasswordSetsAMatchingOne() {
        openLogin()
        signIn("change@example.com", "temp123")
        shows(R.id.createNewPasswordFragment)
        text(R.id.et_login_new_password, "newpass1")
        text(R.id.et_login_repeat_new_password, "newpass2")
        click(R.id.btn_login_create_new_password)
        // A mismatch is reported on the repeat field. A matching but three-character password is
        // reported on the first field.
        assertEquals("The passwords do not match",
            activity.findViewById<TextInputLayout>(R.id.et_login_repeat_new_password_layout).error)
        text(R.id.et_login_new_password, "abc")
        text(R.id.et_login_repeat_new_password, "abc")
        click(R.id.btn_login_create_new_password)
        assertEquals("The password needs at least 6 characters",
            activity.findViewById<TextInputLayout>(R.id.et_login_new_password_layout).error)

        text(R.id.et_login_new_password, "newpass1")
        text(R.id.et_login_repeat_new_password, "newpass1")
        click(R.id.btn_login_create_new_password)
        opensHome()
        // Reads back the stored password of the seeded member with id 104 to confirm the new one
        // reached the server.
        assertEquals("newpass1", backend.server.members.first { it.getInt("id") == 104 }.getString("password"))
    }

    @Test
    fun updatedLegalTermsAreAcceptedOnlyWithTheSwitchOn() {
        openLogin()
        signIn("terms@example.com", "secret1")
        shows(R.id.termsConditionsFragment)
        assertTrue(activity.findViewById<TextView>(R.id.tv_terms_message).text.contains("https://www.zalnerix.example/lopd"))
        val accept = activity.findViewById<View>(R.id.button)
        // Accept stays disabled until the terms switch is turned on.
        assertFalse(accept.isEnabled)
        click(R.id.switch_terms)
        assertTrue(accept.isEnabled)
        accept.performClick()
        opensHome()
        assertTrue(backend.server.members.first { it.getInt("id") == 105 }.getBoolean("lopdAccepted"))
    }

    @Test
    fun withoutTheServerTheLoginSaysSo() {
        // The server is stopped before the login even opens, so the sign-in request cannot be
        // answered.
        backend.server.stop()
        openLogin()
        signIn("ana@example.com", "secret1")
        waitFor { activity.findViewById<TextView>(R.id.tv_login_error).text == "Server error, try again later" }
        // After the error the login activity must not be finishing, since nothing may open the
        // home.
        assertFalse(activity.isFinishing)
    }
}
