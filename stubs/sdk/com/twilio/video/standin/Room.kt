/* Stand-in for Twilio Video's Room (see Video.kt). */
package com.twilio.video.standin

import com.twilio.video.Room.State

class Room(
    val name: String,
    val accessToken: String,
    val audioTracks: List<LocalAudioTrack>,
    val videoTracks: List<LocalVideoTrack>,
    private val listener: Listener
) {
    var state = State.CONNECTING
        private set
    val remoteParticipants = mutableListOf<RemoteParticipant>()

    fun disconnect() = end(null)

    /** The media server's answer to the connection: a token it does not accept fails it. */
    internal fun connected() {
        if (state != State.CONNECTING) return
        if (accessToken.isBlank()) return listener.onConnectFailure(this, IllegalArgumentException("Invalid access token"))
        state = State.CONNECTED
        listener.onConnected(this)
    }

    /** Another participant (the professional) joins, publishing a video track. */
    fun participantConnected(identity: String) =
        RemoteParticipant(identity).also { remoteParticipants += it; listener.onParticipantConnected(this, it) }

    /** The room ends: hung up (error null) or dropped by the media server. */
    fun end(error: Exception?) {
        if (state == State.DISCONNECTED) return
        state = State.DISCONNECTED
        listener.onDisconnected(this, error)
    }

    interface Listener {
        fun onConnected(room: Room)
        fun onConnectFailure(room: Room, error: Exception)
        fun onDisconnected(room: Room, error: Exception?)
        fun onParticipantConnected(room: Room, participant: RemoteParticipant)
    }
}
