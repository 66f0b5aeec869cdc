/*
 * Reads the room name from the bundle key roomName; fromBundle throws when that entry is missing.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The video room to join. */
data class VideoCallFragmentArgs(val roomName: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VideoCallFragmentArgs(bundle.getString("roomName")!!)
    }
}
