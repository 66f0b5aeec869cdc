/* Stand-in for Twilio Video's RemoteParticipant (see Video.kt), with its one video track. */
package com.twilio.video.standin

class RemoteParticipant(val identity: String) {
    val videoTrack = VideoTrack()
}
