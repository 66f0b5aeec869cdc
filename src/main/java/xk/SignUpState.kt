package xk

import android.os.Parcelable
import com.zalnerix.login.fragment.Gender
import kotlinx.parcelize.Parcelize
import utils.isImperialLocale

/** What the sign-up steps have collected so far, handed from each step to the next. */
@Parcelize
data class SignUpState(
    val gender: Gender? = null,
    val birthdate: String? = null,
    val imperial: Boolean = isImperialLocale()
) : Parcelable {
    /** Feet, inches and month-first dates, where the device's locale measures that way. */
    fun isImperialMetric() = imperial
}
