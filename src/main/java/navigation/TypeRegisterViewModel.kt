package navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the choice between classes and sports: the day logged. */
data class TypeRegisterViewModel(val timeInMillis: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TypeRegisterViewModel(bundle.getLong("timeInMillis", System.currentTimeMillis()))
    }
}
