/*
 * Carries what NotificationDialogFragment shows, and the listener its Back button calls.
 */
package notificationdialog

data class NotificationDialogArgs(
    val title: String,
    val subtitle: String,
    val message: String,
    val idPush: Int,
    val isRead: Boolean,
    val listener: NotificationListener
)
