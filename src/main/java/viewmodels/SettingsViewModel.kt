/*
 * At creation, writes the app's version name and the centre's isActiveBascule flag into the
 * private "settings" preferences, so the entries built on that same file read current values.
 * logout closes the session on IO and then reports through deleteAccountData.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import preferences.PreferenceEntry
import preferences.SettingsPreferences
import xl.SessionRepository

/** The main settings: the app's version, what the centre offers, and signing off. */
class SettingsViewModel(val sessionManager: SessionRepository, context: Context) : ViewModel() {

    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    val appVersionPreference = PreferenceEntry(preferences, "app_version")

    /** Tells what the signed-in member's centre offers. */
    val centerManager = sessionManager

    val settingsPreferences = SettingsPreferences(preferences)

    /**
     * Stays null until logout, and only true is ever posted.
     */
    private val deleted = MutableLiveData<Boolean?>()
    /** True once the session is closed. */
    val deleteAccountData: LiveData<Boolean?> = deleted

    init {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        preferences.edit()
            .putString(appVersionPreference.key, context.packageManager.getPackageInfo(context.packageName, 0).versionName)
            .putBoolean(settingsPreferences.basculeEnabled.key, centerManager.getCenter().centerPermission.isActiveBascule)
            .apply()
    }

    fun logout() {
        viewModelScope.launch(Dispatchers.IO) {
            sessionManager.logout()
            // Posted only after sessionManager.logout returns.
            deleted.postValue(true)
        }
    }
}
