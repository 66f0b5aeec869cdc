package xl

import android.content.Context
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.center.CenterSetting
import com.zalnerix.common.entities.api.center.Config
import com.zalnerix.common.entities.api.login.Account
import com.zalnerix.common.entities.api.register.RegisterData
import org.json.JSONObject
import preferences.UserPreferences
import remote.ApiClient
import remote.requestState
import session.CurrentSession

/** Sign-up, sign-in and the member's session with the server. Its calls block: run them off the main thread. */
class SessionRepository(val context: Context) {

    private val api = ApiClient(context)

    /** Holds the signed-in member. */
    val userHolder = CurrentSession

    val userPreferences = UserPreferences(
        context.getSharedPreferences(CurrentSession.PREFERENCES, Context.MODE_PRIVATE), CurrentSession.USER_KEY
    )

    fun getCenter(): CenterSetting = get().centerSetting

    fun getUser(): Account = checkNotNull(CurrentSession.user) { "No session" }

    /** Forgets the session on this device. */
    fun clearSession() {
        CurrentSession.user = null
    }

    /** Ends the session on the server too. */
    fun logout() {
        requestState { api.post(R.string.endpoint_logout, JSONObject()) }
        clearSession()
    }

    /** The accounts that share the e-mail just signed in with, while one is still to be chosen. */
    var accounts: List<Account> = emptyList()
        private set

    /** The configuration of the signed-in member's centre. */
    fun get(): Config = checkNotNull(CurrentSession.config) { "No session" }

    fun login(email: String, password: String): LoginStep {
        val answer = api.post(R.string.endpoint_login, JSONObject().put("email", email).put("password", password))
        val list = answer.optJSONArray("accounts") ?: return proceed(answer)
        CurrentSession.token = answer.getString("token")
        accounts = List(list.length()) { Account.from(list.getJSONObject(it)) }
        return LoginStep.SELECT_ACCOUNT
    }

    fun selectAccount(account: Account): LoginStep =
        proceed(api.post(R.string.endpoint_account, JSONObject().put("id", account.id)))

    /** Opens an account that waits for its e-mail to be verified. */
    fun signUp(name: String, lastName: String, email: String, password: String) {
        val body = JSONObject().put("name", name).put("lastName", lastName).put("email", email).put("password", password)
        proceed(api.post(R.string.endpoint_sign_up, body))
    }

    fun isVerified(): Boolean = api.get(R.string.endpoint_verified).getBoolean("verified")

    fun sendNewEmail() {
        api.post(R.string.endpoint_verification_mail, JSONObject())
    }

    fun resetPassword(email: String) {
        api.post(R.string.endpoint_password_reset, JSONObject().put("email", email))
    }

    fun createNewPassword(password: String): LoginStep =
        proceed(api.post(R.string.endpoint_password, JSONObject().put("password", password)))

    fun acceptLopd(): LoginStep = proceed(api.post(R.string.endpoint_lopd, JSONObject()))

    fun register(data: RegisterData, center: CenterSetting): LoginStep = proceed(
        api.post(
            R.string.endpoint_register, JSONObject().put("idCenter", center.id).put("gender", data.gender)
                .put("birthdate", data.birthdate).put("height", data.height)
                .put("terms", data.terms.accepted).put("preference", data.preference.accepted)
        )
    )

    /** Takes a session the server answered; with nothing left pending, the member is signed in. */
    private fun proceed(session: JSONObject): LoginStep {
        CurrentSession.token = session.getString("token")
        CurrentSession.config = Config(CenterSetting.from(session.getJSONObject("center")))
        val step = when {
            !session.getBoolean("verified") -> LoginStep.VERIFY_EMAIL
            !session.getBoolean("registered") -> LoginStep.REGISTER
            session.getBoolean("mustChangePassword") -> LoginStep.CREATE_PASSWORD
            !session.getBoolean("lopdAccepted") -> LoginStep.ACCEPT_TERMS
            else -> LoginStep.HOME
        }
        if (step == LoginStep.HOME) CurrentSession.signIn(session)
        return step
    }
}
