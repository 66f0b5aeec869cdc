package dialogs

/** What an obligation dialog tells: a rule the user must keep. */
data class DialogObligation(val title: String, val message: String, val acceptText: String)
