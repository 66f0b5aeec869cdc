package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** For whom the rewards tutorial is shown. */
data class RewardsTutorialActivityArgs(val idMember: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RewardsTutorialActivityArgs(bundle.getInt("idMember"))
    }
}
