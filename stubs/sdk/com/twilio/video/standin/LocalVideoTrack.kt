/* Stand-in for Twilio Video's LocalVideoTrack on the front camera (see Video.kt). */
package com.twilio.video.standin

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

class LocalVideoTrack private constructor(var isEnabled: Boolean) : VideoTrack() {
    var isReleased = false
        private set

    fun enable(enabled: Boolean) {
        isEnabled = enabled
    }

    fun release() {
        isReleased = true
    }

    companion object {
        /** As the SDK, it needs the camera permission. */
        fun create(context: Context, enabled: Boolean): LocalVideoTrack {
            check(context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                "CAMERA permission must be granted to create video track"
            }
            return LocalVideoTrack(enabled)
        }
    }
}
