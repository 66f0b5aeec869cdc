package dialogs

/** What a confirmation dialog asks; confirmText null confirms with "Accept". */
data class ConfirmationDialogData(
    val title: String,
    val message: String,
    val confirmText: String?,
    val listener: ConfirmationDialogListener
)
