package activityargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The push the history was opened from: its id and message (none when opened from the app). */
data class PushArgs(val idPush: Int, val message: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PushArgs(bundle.getInt("idPush"), bundle.getString("message"))
    }
}
