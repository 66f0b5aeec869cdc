package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The scale settings take no arguments. */
class BasculeConfigFragmentArgs : NavArgs {
    companion object {
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun fromBundle(bundle: Bundle) = BasculeConfigFragmentArgs()
    }
}
