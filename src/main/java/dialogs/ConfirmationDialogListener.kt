package dialogs

/** Told whether the user confirmed or cancelled a confirmation dialog. */
interface ConfirmationDialogListener {
    fun onConfirm()
    fun onCancel()
}
