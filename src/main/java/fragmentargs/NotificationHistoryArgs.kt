package fragmentargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The push the history was opened from: its id and message (none when opened from the app). */
data class NotificationHistoryArgs(val idPush: Int, val message: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = NotificationHistoryArgs(bundle.getInt("idPush"), bundle.getString("message"))
    }
}
