/*
 * Stand-in for Twilio Video's room connection and local media (com.twilio.video.Video, Room,
 * LocalVideoTrack, LocalAudioTrack): the SDK's native media engine cannot load under Robolectric
 * (nor on a JVM). Shaped after the SDK, with only what the app calls. It records what it is asked
 * (rooms, tracks, sinks) and lets the app's code run; the real VideoView still renders.
 */
package com.twilio.video.standin

import android.content.Context
import android.os.Handler
import android.os.Looper

object Video {

    /** Every room the app connected to, oldest first. */
    val rooms = mutableListOf<Room>()

    /** Connects with the tracks to publish; the listener hears the outcome on the main thread. */
    fun connect(
        context: Context,
        accessToken: String,
        roomName: String,
        audioTracks: List<LocalAudioTrack>,
        videoTracks: List<LocalVideoTrack>,
        listener: Room.Listener
    ): Room {
        val room = Room(roomName, accessToken, audioTracks, videoTracks, listener)
        rooms += room
        Handler(Looper.getMainLooper()).post { room.connected() }
        return room
    }
}
