/*
 * Reads "idMember" from the bundle; a missing key gives 0.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** Whose rewards the screen shows. */
data class RewardsActivityArgs(val idMember: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RewardsActivityArgs(bundle.getInt("idMember"))
    }
}
