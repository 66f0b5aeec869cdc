package so

/** The header of a self-training session's exercise list. */
data class SessionParams(val session: String, val subtitle: String, val urlImage: String, val urlImageBackground: String)
