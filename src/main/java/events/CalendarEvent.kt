package events

import com.zalnerix.common.entities.api.training.sessions.CalendarSession

/** A calendar entry for a session, with the organising centre's name and e-mail. */
data class CalendarEvent(val session: CalendarSession?, val nameCenterOrganiser: String?, val emailCenterOrganizer: String?)
