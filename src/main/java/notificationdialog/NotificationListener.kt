package notificationdialog

/** Told when the member leaves from a notification's dialog. */
interface NotificationListener {
    fun onBackClick()
}
