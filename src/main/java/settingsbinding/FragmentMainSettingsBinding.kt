/*
 * Binds the main settings layout. inflate builds the view tree, looks up each settings button, the
 * version text and the toolbar by id, and returns them as typed fields under a ScrollView root.
 */
package settingsbinding

import a7.ViewBindingHelper.requireChildViewById
import android.view.LayoutInflater
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent
import com.zalnerix.settings.component.ButtonSettings

/** Binding of fragment_main_settings. */
class FragmentMainSettingsBinding(
    private val rootView: ScrollView,
    val buttonSettingDataDownload: ButtonSettings,
    val buttonSettingsAccessInformation: ButtonSettings,
    val buttonSettingsAssistantConfig: ButtonSettings,
    val buttonSettingsBasculeConfig: ButtonSettings,
    val buttonSettingsChangeLanguage: ButtonSettings,
    val buttonSettingsDeleteAccount: ButtonSettings,
    val buttonSettingsFrequentQuestions: ButtonSettings,
    val buttonSettingsNotificationNotice: ButtonSettings,
    val buttonSettingsPersonalInformation: ButtonSettings,
    val buttonSettingsPrivacyPolicy: ButtonSettings,
    val buttonSettingsSignOff: ButtonSettings,
    val buttonSettingsTermsOfUse: ButtonSettings,
    val buttonSettingsUnlinkGoogleFit: ButtonSettings,
    val textSettingsAppVersion: TextView,
    val toolbarComponent: ToolbarComponent
) : ViewBinding {
    /**
     * Typed as ScrollView so callers can scroll the screen without a cast.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        /**
         * Inflates with no parent, so the caller must attach the root itself. Layout params
         * declared on the XML root are not resolved against a parent here.
         */
        fun inflate(inflater: LayoutInflater): FragmentMainSettingsBinding {
            // The cast assumes the layout's root element is a ScrollView; any other root throws
            // ClassCastException.
            val v = inflater.inflate(R.layout.fragment_main_settings, null, false)
            // Arguments follow the constructor's order, and each lookup's type is inferred from
            // the parameter it fills. Swapping two lines of the same type therefore still compiles
            // but binds the wrong button.
            return FragmentMainSettingsBinding(
                v as ScrollView,
                requireChildViewById(R.id.button_setting_data_download, v),
                requireChildViewById(R.id.button_settings_access_information, v),
                requireChildViewById(R.id.button_settings_assistant_config, v),
                requireChildViewById(R.id.button_settings_bascule_config, v),
                requireChildViewById(R.id.button_settings_change_language, v),
                requireChildViewById(R.id.button_settings_delete_account, v),
                requireChildViewById(R.id.button_settings_frequent_questions, v),
                requireChildViewById(R.id.button_settings_notification_notice, v),
                requireChildViewById(R.id.button_settings_personal_information, v),
                requireChildViewById(R.id.button_settings_privacy_policy, v),
                requireChildViewById(R.id.button_settings_sign_off, v),
                requireChildViewById(R.id.button_settings_terms_of_use, v),
                requireChildViewById(R.id.button_settings_unlink_google_fit, v),
                requireChildViewById(R.id.text_settings_app_version, v),
                requireChildViewById(R.id.toolbar_component, v)
            )
        }
    }
}
