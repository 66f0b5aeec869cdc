package lh

/** What the calendar's exercise dialogs answer. */
interface DialogCallbacks {
    fun interface RemovalListener { fun onSelected(sessionIndex: Int) }
    fun interface DeleteConfirmListener { fun onConfirmed() }
}
