package session

import java.util.TimeZone

/** What the screens need of the signed-in member's session. */
class SessionManager {

    /** The member's id and time zone (the device's). */
    data class SessionData(val id: Int, val zoneIana: String?)

    fun getSessionData() = SessionData(CurrentSession.user?.id ?: 0, TimeZone.getDefault().id)
}
