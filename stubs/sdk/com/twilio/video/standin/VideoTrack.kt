/* Stand-in for Twilio Video's video tracks (see Video.kt): frames go to the sinks added. */
package com.twilio.video.standin

import tvi.webrtc.VideoSink

open class VideoTrack {
    val sinks = mutableListOf<VideoSink>()

    fun addSink(sink: VideoSink) {
        sinks += sink
    }
}
