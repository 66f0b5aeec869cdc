package preferences

import android.content.SharedPreferences

/** The app's own settings kept on the device. */
class SettingsPreferences(preferences: SharedPreferences) {
    /** Whether the centre offers the smart scale. */
    val basculeEnabled = PreferenceEntry(preferences, "bascule_enabled")
}
