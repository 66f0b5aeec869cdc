package xk

import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.os.Parcelable
import com.zalnerix.login.fragment.Gender
import kotlinx.parcelize.Parcelize

/** What the sign-up steps have collected so far, handed from each step to the next. */
@Parcelize
data class SignUpState(
    val gender: Gender? = null,
    val birthdate: String? = null,
    val imperial: Boolean = LocaleData.getMeasurementSystem(ULocale.getDefault()) == LocaleData.MeasurementSystem.US
) : Parcelable {
    /** Feet, inches and month-first dates, as where the device's locale measures that way. */
    fun isImperialMetric() = imperial
}
