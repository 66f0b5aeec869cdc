package listener

/** What the routine sessions list asks of its screen. */
interface SessionClickListener {
    fun onSessionClick(position: Int)
    fun onClose()
}
