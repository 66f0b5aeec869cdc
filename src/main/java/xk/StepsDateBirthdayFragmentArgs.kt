/*
 * Reads the birth-date step's SignUpState from the bundle key "signUpState"; its absence throws
 * rather than starting a fresh state.
 */
package xk

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs

data class StepsDateBirthdayFragmentArgs(val signUpState: SignUpState) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            StepsDateBirthdayFragmentArgs(BundleCompat.getParcelable(bundle, "signUpState", SignUpState::class.java)!!)
    }
}
