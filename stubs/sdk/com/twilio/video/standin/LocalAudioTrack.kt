/* Stand-in for Twilio Video's LocalAudioTrack on the microphone (see Video.kt). */
package com.twilio.video.standin

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

class LocalAudioTrack private constructor(var isEnabled: Boolean) {
    var isReleased = false
        private set

    fun enable(enabled: Boolean) {
        isEnabled = enabled
    }

    fun release() {
        isReleased = true
    }

    companion object {
        /** As the SDK, it needs the microphone permission. */
        fun create(context: Context, enabled: Boolean): LocalAudioTrack {
            check(context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                "RECORD_AUDIO permission must be granted to create audio track"
            }
            return LocalAudioTrack(enabled)
        }
    }
}
