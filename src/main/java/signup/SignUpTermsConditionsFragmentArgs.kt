/*
 * Holds the sign-up terms screen's navigation arguments: the registration data and the centre
 * settings. fromBundle reads both as Parcelables and throws NullPointerException if either key is
 * missing, so the screen that navigates here must supply both.
 */
package signup

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.center.CenterSetting
import com.zalnerix.common.entities.api.register.RegisterData

data class SignUpTermsConditionsFragmentArgs(val registerData: RegisterData, val centerData: CenterSetting) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SignUpTermsConditionsFragmentArgs(
            BundleCompat.getParcelable(bundle, "registerData", RegisterData::class.java)!!,
            BundleCompat.getParcelable(bundle, "centerData", CenterSetting::class.java)!!
        )
    }
}
