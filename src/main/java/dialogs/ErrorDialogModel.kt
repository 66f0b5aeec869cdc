package dialogs

/** What an error dialog shows, and whom it tells when accepted. */
data class ErrorDialogModel(val title: String, val message: String, val textButton: String, val listener: ErrorDialogListener)
