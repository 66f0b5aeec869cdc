package so

/** The header of a calendar session's exercise list. */
data class SessionHeader(val title: String, val detailsTitle: String, val date: String, val time: String)
