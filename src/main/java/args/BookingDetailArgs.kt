/*
 * Rebuilds a booking detail screen's arguments from its bundle. The booking task is read under the
 * key booking, and a missing entry throws through the !! check.
 */
package args

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingTask

/** The induction task a detail screen shows. */
data class BookingDetailArgs(val booking: BookingTask) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = BookingDetailArgs(BundleCompat.getParcelable(bundle, "booking", BookingTask::class.java)!!)
    }
}
