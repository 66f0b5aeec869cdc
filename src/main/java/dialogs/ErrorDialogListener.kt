package dialogs

/** Told when the user accepts an error dialog. */
interface ErrorDialogListener {
    fun onAccept()
}
