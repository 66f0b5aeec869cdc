/*
 * Reads "idMember" from the bundle as an Int; without that key, idMember is 0.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** Whose requested rewards the screen shows. */
data class RewardsRequestedActivityArgs(val idMember: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RewardsRequestedActivityArgs(bundle.getInt("idMember"))
    }
}
