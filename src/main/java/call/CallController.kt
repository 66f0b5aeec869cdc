package call

import android.content.Context

/** A video call: the member's camera and microphone, and the room they join. */
interface CallController {
    fun startPreview()
    fun joinRoom(context: Context, roomName: String)
    fun connect(context: Context)
    fun pause()
    fun release()
    fun toggleVideo()
    fun toggleAudio()
    fun hangUp()
}
