package call

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.proyecto.tgcustom.R
import com.twilio.video.Room.State
import com.twilio.video.VideoView
import com.twilio.video.standin.LocalAudioTrack
import com.twilio.video.standin.LocalVideoTrack
import com.twilio.video.standin.RemoteParticipant
import com.twilio.video.standin.Room
import com.twilio.video.standin.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remote.ApiClient
import remote.requestState

/**
 * A Twilio video call: the camera's preview in localVideoView, the professional's video in
 * remoteVideoView; the room's state (CONNECTED, or DISCONNECTED when it fails or ends without a
 * hang-up) goes to roomState. The room's access token comes from the server. Twilio's room
 * connection and local media go through the stand-in of stubs/sdk (its native engine cannot load here).
 */
class TwilioCallController(
    private val context: Context,
    private val localVideoView: VideoView,
    private val remoteVideoView: VideoView,
    private val callView: CallView,
    private val roomState: MutableLiveData<State>
) : CallController, Room.Listener {

    private val scope = MainScope()
    private var localVideo: LocalVideoTrack? = null
    private var localAudio: LocalAudioTrack? = null
    private var room: Room? = null
    private var roomName = ""
    private var token: String? = null
    private var connectWanted = false
    private var leaving = false
    private var videoOn = true

    override fun startPreview() {
        localVideo = LocalVideoTrack.create(context, true).also { it.addSink(localVideoView) }
        localAudio = LocalAudioTrack.create(context, true)
    }

    override fun joinRoom(context: Context, roomName: String) {
        this.roomName = roomName
        scope.launch {
            val answer = withContext(Dispatchers.IO) {
                requestState { ApiClient(context).get(R.string.endpoint_videocall_rooms, "$roomName/token").getString("token") }
            }
            if (answer is com.zalnerix.common.entities.State.Success) {
                token = answer.data
                if (connectWanted) connect(context)
            } else roomState.value = State.DISCONNECTED
        }
    }

    /** Connects once the token has come; the camera goes back on if the member left it on. */
    override fun connect(context: Context) {
        connectWanted = true
        localVideo?.enable(videoOn)
        val token = token ?: return
        if (room == null) room = Video.connect(context, token, roomName, listOfNotNull(localAudio), listOfNotNull(localVideo), this)
    }

    /** The camera stops while the screen is away. */
    override fun pause() {
        localVideo?.enable(false)
    }

    override fun release() {
        hangUp()
        localVideo?.release()
        localAudio?.release()
        scope.cancel()
    }

    override fun toggleVideo() {
        videoOn = !videoOn
        localVideo?.enable(videoOn)
        callView.updateVideoButton(!videoOn)
    }

    override fun toggleAudio() {
        val on = localAudio?.isEnabled != true
        localAudio?.enable(on)
        callView.updateAudioButton(!on)
    }

    override fun hangUp() {
        leaving = true
        room?.disconnect()
    }

    override fun onConnected(room: Room) {
        roomState.value = State.CONNECTED
        room.remoteParticipants.forEach(::show)
    }

    override fun onConnectFailure(room: Room, error: Exception) {
        this.room = null
        roomState.value = State.DISCONNECTED
    }

    override fun onDisconnected(room: Room, error: Exception?) {
        this.room = null
        if (!leaving) roomState.value = State.DISCONNECTED
    }

    override fun onParticipantConnected(room: Room, participant: RemoteParticipant) = show(participant)

    private fun show(participant: RemoteParticipant) = participant.videoTrack.addSink(remoteVideoView)
}
