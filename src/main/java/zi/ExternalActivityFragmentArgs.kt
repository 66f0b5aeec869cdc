/*
 * Reads the DiaryBooking under the bundle key "activity" for the external-activity screen; the
 * booking is required, so a bundle without it throws.
 */
package zi

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.home.DiaryBooking

/** The booking an external-activity screen shows. */
data class ExternalActivityFragmentArgs(val activity: DiaryBooking) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ExternalActivityFragmentArgs(BundleCompat.getParcelable(bundle, "activity", DiaryBooking::class.java)!!)
    }
}
