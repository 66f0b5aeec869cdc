package preferences

import android.content.SharedPreferences

/** One stored setting: its preferences file and its key. */
class PreferenceEntry(val preferences: SharedPreferences, val key: String)
