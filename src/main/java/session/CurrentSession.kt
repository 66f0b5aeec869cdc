package session

import android.content.Context
import android.content.SharedPreferences
import com.zalnerix.common.entities.api.center.CenterSetting
import com.zalnerix.common.entities.api.center.Config
import com.zalnerix.common.entities.api.login.Account
import org.json.JSONObject

/** The member signed in on this device, kept across starts of the app. */
object CurrentSession {

    private var preferences: SharedPreferences? = null

    /** Sent with every call to the server; set as soon as the server hands one out. */
    @Volatile
    var token: String? = null

    /** The centre's configuration, known from sign-up or sign-in on; signing out keeps it. */
    var config: Config? = null

    /** The signed-in member. Setting null signs out and forgets the session. */
    var user: Account? = null
        set(value) {
            field = value
            if (value == null) {
                token = null
                preferences?.edit()?.clear()?.apply()
            }
        }

    /** Where the session is kept; USER_KEY holds the signed-in account's data. */
    const val PREFERENCES = "session"
    const val USER_KEY = "user"

    /** Restores the session kept on the device, if any. */
    fun load(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        user = null
        config = null
        preferences?.getString("session", null)?.let { signIn(JSONObject(it)) }
    }

    /** Signs in with a session as the server answers it (token, account and centre) and keeps it. */
    fun signIn(session: JSONObject) {
        token = session.getString("token")
        config = Config(CenterSetting.from(session.getJSONObject("center")))
        user = Account.from(session.getJSONObject("account"))
        preferences?.edit()?.putString("session", session.toString())
            ?.putString(USER_KEY, session.getJSONObject("account").toString())?.apply()
    }
}
