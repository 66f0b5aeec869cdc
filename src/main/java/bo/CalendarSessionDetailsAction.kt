package bo

import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.sessions.CalendarSession
import directions.Action

/** Opens a calendar session's exercises. */
class CalendarSessionDetailsAction(session: CalendarSession, dateFrom: String, dateTo: String) :
    Action(R.id.nav_to_calendar_session_details, "session" to session, "dateFrom" to dateFrom, "dateTo" to dateTo)
