package dialogs

/** Told when the user confirms a dialog. */
interface DialogCallback {
    fun onConfirm()
}
