package navigation

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.training.calendar.fragment.RegisterInCalendarData

/** Read from the RegisterInCalendarData sent as "data": what is logged (its type) and the day; no log is edited yet. */
data class RegisterInCalendarArgs(val idElementToPass: Int, val timeInMillis: Long, val userActivityDetailId: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            BundleCompat.getParcelable(bundle, "data", RegisterInCalendarData::class.java)!!.let { RegisterInCalendarArgs(it.type, it.timeInMillis) }
    }
}
