package preferences

import android.content.SharedPreferences

/** Where the signed-in account's data is kept, as JSON under userKey. */
class UserPreferences(val sharedPreferences: SharedPreferences, val userKey: String)
