package xk

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs

/** The first sign-up step starts a new state when it is given none. */
data class StepsGenderFragmentArgs(val signUpState: SignUpState) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = StepsGenderFragmentArgs(
            BundleCompat.getParcelable(bundle, "signUpState", SignUpState::class.java) ?: SignUpState()
        )
    }
}
