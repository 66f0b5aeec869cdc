package xk

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs

/** The height step's arguments: the sign-up state the birth-date step sends as "signUpState". */
data class StepsHeightFragmentArgs(val signUpState: SignUpState) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            StepsHeightFragmentArgs(BundleCompat.getParcelable(bundle, "signUpState", SignUpState::class.java)!!)
    }
}
