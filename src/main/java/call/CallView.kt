package call

/** The call screen as its controller drives it. */
interface CallView {
    fun hideLoading()
    fun updateVideoButton(disable: Boolean)
    fun updateAudioButton(disable: Boolean)
    fun showConnectionError()
}
