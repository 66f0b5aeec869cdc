/*
 * Robolectric tests walk the settings activity's navigation graph. Each test signs in, launches
 * SettingsActivity and waits for the version text, which is the sign that the main settings
 * fragment is inflated. Helpers find views by id, click them and wait on the NavController's
 * current destination. member() reads the default member's JSON from the Backend rule's fake
 * server, so a test can assert what each screen saved. Some tests edit server data before open()
 * to steer what a screen shows, some stop the server to reach error paths, and several watch
 * toasts, dialogs and started intents through Robolectric shadows.
 */
package com.zalnerix.settings.ui

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.ConfigClient
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.LoginActivity
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import com.zalnerix.common.ui.activities.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.CurrentSession
import xl.SessionRepository

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set inside onActivity, so every view helper needs open() or a launch to run first.
     */
    private lateinit var activity: SettingsActivity

    /**
     * Logs in with the given credentials before launching. The waitFor returns once the version
     * TextView exists, so tests begin only after the main fragment is on screen.
     */
    private fun open(email: String = "ana@example.com", password: String = "secret1") {
        SessionRepository(app).login(email, password)
        ActivityScenario.launch(SettingsActivity::class.java).onActivity { activity = it }
        waitFor { activity.findViewById<View>(R.id.text_settings_app_version) != null }
    }

    /**
     * T is taken from the call site, so asking for the wrong view type fails with a cast
     * exception.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun click(id: Int) = view<View>(id).performClick()
    private fun text(id: Int, value: String) = view<EditText>(id).setText(value)
    /**
     * Waits until the controller of the R.id.fragment host reaches the given destination id. A
     * null currentDestination just keeps the wait going.
     */
    private fun shows(destination: Int) =
        waitFor { activity.findNavController(R.id.fragment).currentDestination?.id == destination }
    /**
     * Looks the member up by email rather than by position, because one test appends a second
     * member. first throws when no member has that email.
     */
    private fun member() = backend.server.members.first { it.getString("email") == "ana@example.com" }
    /**
     * Compares only the latest toast's text, and only exact matches.
     */
    private fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun theHomeOpensSettingsWithTheVersionAndTheCentresOwnRows() {
        SessionRepository(app).login("ana@example.com", "secret1")
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.findViewById<View>(R.id.home_settings).performClick() }
        // The click only records the intent under Robolectric, so the test checks its target class
        // and launches it by hand.
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, settings.component?.className)
        ActivityScenario.launch<SettingsActivity>(settings).onActivity { activity = it }
        waitFor { activity.findViewById<View>(R.id.text_settings_app_version) != null }
        assertEquals("Version 1.0", view<TextView>(R.id.text_settings_app_version).text)
        assertTrue(view<View>(R.id.button_settings_assistant_config).isVisible)
        assertTrue(view<View>(R.id.button_settings_bascule_config).isVisible)
        // With the seeded centre, the assistant and scale rows are visible, while the unlink row
        // stays hidden because no fitness account is linked.
        assertFalse(view<View>(R.id.button_settings_unlink_google_fit).isVisible)
    }

    @Test
    fun aCentreWithoutOnboardingOrScaleHidesTheirRows() {
        // An empty centerPermission object is set before opening, so the screen loads a centre
        // without those permissions and hides both rows.
        backend.server.center.put("centerPermission", org.json.JSONObject())
        open()
        assertFalse(view<View>(R.id.button_settings_assistant_config).isVisible)
        assertFalse(view<View>(R.id.button_settings_bascule_config).isVisible)
    }

    @Test
    fun personalInformationShowsTheMembersData() {
        open()
        click(R.id.button_settings_personal_information)
        shows(R.id.personalInformationSettingsFragment)
        val weight = view<TextView>(R.id.et_settings_personal_information_weight)
        // The test waits on the weight because the fields fill in after the member loads. The
        // display adds units, as in 58 kg and 165 cm.
        waitFor { weight.text.toString() == "58 kg" }
        assertEquals("García", view<TextView>(R.id.et_settings_personal_information_lastname).text.toString())
        assertEquals("165 cm", view<TextView>(R.id.et_settings_personal_information_height).text.toString())
    }

    @Test
    fun theQuestionsOpenTheFaqPageAndTheLegalPagesTheirText() {
        open()
        click(R.id.button_settings_frequent_questions)
        // The questions button starts a WebViewActivity, with the page address in the URL_CUSTOM
        // extra, instead of navigating inside the graph.
        val faq = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, faq.component?.className)
        assertEquals("https://www.zalnerix.example/faq", faq.getStringExtra("URL_CUSTOM"))

        click(R.id.button_settings_terms_of_use)
        // The legal pages are fragments in the graph, with title and body taken from string
        // resources.
        shows(R.id.termsOfUseSettingsFragment)
        assertEquals(app.getString(R.string.btn_txt_terms_of_use), view<TextView>(R.id.title_text).text)
        // Going back to the main fragment first is needed because the next button lives there.
        click(R.id.iv_back)
        shows(R.id.mainSettingsFragment)
        click(R.id.button_settings_privacy_policy)
        shows(R.id.privacyPolicyFragment)
        assertEquals(app.getString(R.string.btn_txt_privacy_policy), view<TextView>(R.id.title_text).text)
        assertEquals(app.getString(R.string.txt_large_generic), view<TextView>(R.id.content_text).text)
    }

    @Test
    fun notificationNoticesKeepTheirStateAndReachTheServer() {
        open()
        click(R.id.button_settings_notification_notice)
        shows(R.id.notificationNoticesSettingsFragment)
        click(R.id.switch_settings_terms_conditions_push_email)
        click(R.id.switch_receive_poll)
        // Turning on two switches sends them to the server. The wait ends once the member's
        // notices object holds two entries.
        waitFor { member().optJSONObject("notices")?.length() == 2 }
        click(R.id.iv_back)
        shows(R.id.mainSettingsFragment)
        click(R.id.button_settings_notification_notice)
        shows(R.id.notificationNoticesSettingsFragment)
        // Leaving and reopening the fragment still shows both switches checked, so their state is
        // read back and not left at the default.
        assertTrue(view<SwitchCompat>(R.id.switch_settings_terms_conditions_push_email).isChecked)
        assertTrue(view<SwitchCompat>(R.id.switch_receive_poll).isChecked)
    }

    @Test
    fun aPasswordChangeNeedsAllThreeFieldsAndTheRightCurrentPassword() {
        open()
        click(R.id.button_settings_access_information)
        shows(R.id.dataAccessSettingsFragment)
        assertEquals("ana@example.com", view<TextView>(R.id.et_settings_data_access_username).text.toString())
        val save = view<View>(R.id.btn_setting_data_access_save)
        text(R.id.et_settings_data_access_current_password, "wrong")
        text(R.id.et_settings_data_access_new_password, "newpass1")
        // Save stays disabled until all three fields have text. Here only two are filled.
        assertFalse(save.isEnabled)
        text(R.id.et_settings_data_access_repeat_new_password, "newpass2")
        save.performClick()
        // The mismatch is found on the device and shown at once, which is why this assertion needs
        // no waitFor.
        assertEquals("The passwords do not match", view<TextInputLayout>(R.id.et_repeat_new_password_layout).error)
        text(R.id.et_settings_data_access_repeat_new_password, "newpass1")
        save.performClick()
        // The wrong-current-password error appears only after the server answers, so this line
        // waits.
        waitFor { view<TextInputLayout>(R.id.et_current_password_layout).error == "The current password is not right" }
        text(R.id.et_settings_data_access_current_password, "secret1")
        save.performClick()
        toast("Your password has been changed")
        // The server stores the new password only after the right current password is given.
        assertEquals("newpass1", member().getString("password"))
    }

    @Test
    fun theLanguageChosenIsSavedAndTheAppSwitchesToIt() {
        open()
        click(R.id.button_settings_change_language)
        shows(R.id.changeLanguageFragment)
        val list = view<RecyclerView>(R.id.recycler_language)
        // The list shows three languages, and the second row is the one that switches the app
        // locale to en and saves en on the member.
        waitFor { list.childCount == 3 }
        list.getChildAt(1).performClick()
        click(R.id.btn_settings_change_language_save)
        waitFor { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "en" }
        assertEquals("en", member().getString("language"))

        click(R.id.button_settings_change_language)
        shows(R.id.changeLanguageFragment)
        waitFor { view<RecyclerView>(R.id.recycler_language).childCount == 3 }
        // Stopping the server before saving again makes the save fail, and the Server Error toast
        // appears.
        backend.server.stop()
        click(R.id.btn_settings_change_language_save)
        toast("Server Error")
    }

    @Test
    fun onlyAnAccountOpenedInTheAppCanBeDeletedHereAndThatSignsOut() {
        open()
        click(R.id.button_settings_delete_account)
        shows(R.id.deleteAccountSettingsFragment)
        // For the seeded member the delete button layout is hidden, and the txt_delete_account
        // message is shown instead.
        assertFalse(view<View>(R.id.layout_button_delete_account).isVisible)
        assertEquals(app.getString(R.string.txt_delete_account), view<TextView>(R.id.text_delete_account_message).text)
        activity.finish()

        // Copies the seeded member through a JSON round-trip, then changes id, email and
        // signupType. With this copy the delete button is offered and works.
        backend.server.members += org.json.JSONObject(member().toString()).put("id", 200).put("email", "new@example.com")
            .put("signupType", 2)
        open("new@example.com")
        click(R.id.button_settings_delete_account)
        shows(R.id.deleteAccountSettingsFragment)
        click(R.id.btn_delete_account)
        // Deleting clears CurrentSession, removes the member from the server, starts LoginActivity
        // and finishes the settings activity.
        waitFor { CurrentSession.user == null }
        assertTrue(backend.server.members.none { it.getString("email") == "new@example.com" })
        waitFor { shadowOf(app).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDataDownloadRequestIsConfirmed() {
        open()
        click(R.id.button_setting_data_download)
        shows(R.id.dataDownloadSettingsFragment)
        click(R.id.btn_settings_data_download_send)
        toast(app.getString(R.string.txt_data_download_requested))
        // Exactly one mail is queued, and single() throws otherwise. Its kind is data.
        assertEquals("data", backend.server.mails.single().getString("kind"))
    }

    @Test
    fun theAssistantSwitchIsSavedOnTheServer() {
        open()
        click(R.id.button_settings_assistant_config)
        shows(R.id.assistantConfigFragment)
        val switch = view<SwitchCompat>(R.id.switch_settings_assistant_config)
        // The switch starts checked. The test waits for isActiveOnBoarding to exist on the member
        // and then expects false after the click.
        assertTrue(switch.isChecked)
        switch.performClick()
        waitFor { member().has("isActiveOnBoarding") }
        assertFalse(member().getBoolean("isActiveOnBoarding"))
    }

    @Test
    fun theScaleProfileShowsTheHeightRangeAndSavesTheChoices() {
        open()
        click(R.id.button_settings_bascule_config)
        shows(R.id.basculeConfigFragment)
        val height = view<TextView>(R.id.et_settings_bascule_height_internacional_information)
        // The seeded height shows as 165. Tapping it opens a dialog, which the test only
        // dismisses.
        waitFor { height.text.toString() == "165" }
        height.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()

        val level = view<com.google.android.material.textfield.MaterialAutoCompleteTextView>(R.id.spinner_activity_level)
        // Calls the dropdown's listener directly with position 3 instead of opening its popup. The
        // saved activityLevel then equals that position, 3.
        level.onItemClickListener.onItemClick(null, null, 3, 3)
        click(R.id.btn_settings_bascule_save_data_access)
        toast(app.getString(R.string.txt_information_successfully_updated))
        assertEquals(3, member().getJSONObject("bascule").getInt("activityLevel"))
    }

    @Test
    fun aScaleProfileTheServerRefusesGetsItsOwnMessage() {
        // A stored height of 250 is loaded into the form and sent back unchanged. The server
        // refuses it, and the screen shows txt_bascule_text_error400.
        member().put("bascule", org.json.JSONObject().put("gender", 1).put("activityLevel", 2).put("height", 250))
        open()
        click(R.id.button_settings_bascule_config)
        shows(R.id.basculeConfigFragment)
        waitFor { view<TextView>(R.id.et_settings_bascule_height_internacional_information).text.toString() == "250" }
        click(R.id.btn_settings_bascule_save_data_access)
        toast(app.getString(R.string.txt_bascule_text_error400))
    }

    @Test
    fun aLinkedGoogleFitIsUnlinked() {
        // Builds an account that holds the fitness activity-read scope and hands it, with the
        // default sign-in options, to googleSignIn before the screen opens. The unlink row is then
        // expected to be visible.
        val account = GoogleSignInAccount.fromAccountAndScopes(android.accounts.Account("fit@example.com", "com.google"), Scope(FitnessOptions.ACTIVITY_READ))
        val googleSignIn = zbn.zba(app)
        googleSignIn.zbc(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
        try {
            open()
            val unlink = view<View>(R.id.button_settings_unlink_google_fit)
            assertTrue(unlink.isVisible)
            unlink.performClick()
            // Unlinking hides the row at once, with no wait, and adds the account name to
            // ConfigClient.disabledAccounts.
            assertFalse(unlink.isVisible)
            assertTrue("fit@example.com" in ConfigClient.disabledAccounts)
        } finally {
            // In finally, so zbb runs even when an assertion above fails.
            googleSignIn.zbb()
        }
    }

    @Test
    fun signingOffEndsTheSessionAndShowsTheLogin() {
        open()
        // The token is captured before signing off, so the test can check afterwards that the
        // server dropped it.
        val token = CurrentSession.token
        click(R.id.button_settings_sign_off)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Sign-off asks for confirmation in an AlertDialog. Only its positive button ends the
        // session.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }
        assertNull(CurrentSession.user)
        assertFalse(token in backend.server.sessions)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
