package navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the choice between classes and sports: the day logged. */
data class TypeRegisterSportActivityArgs(val timeInMillis: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TypeRegisterSportActivityArgs(bundle.getLong("timeInMillis", System.currentTimeMillis()))
    }
}
