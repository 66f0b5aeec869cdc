/*
 * Holds the booked video call screen's argument. fromBundle reads it as a Parcelable under
 * "bookingData" and throws NullPointerException when it is absent.
 */
package videocall

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.chat.VideoCallBooking

/** The booked video call the screen shows. */
data class ScheduledVideoCallFragmentArgs(val bookingData: VideoCallBooking) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            ScheduledVideoCallFragmentArgs(BundleCompat.getParcelable(bundle, "bookingData", VideoCallBooking::class.java)!!)
    }
}
