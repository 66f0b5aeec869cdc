package dialogs

/** What an information dialog shows, and whom it tells when confirmed. */
data class InfoDialogData(
    val text: String,
    val confirmText: String,
    val title: String? = null,
    val dialogCallback: DialogCallback? = null
)
