package zn

import android.os.Bundle
import androidx.navigation.NavArgs

/** The day whose classes or sports are logged; today when none (0) is sent. */
data class RegisterLogsArgs(val timeInMillis: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RegisterLogsArgs(bundle.getLong("timeInMillis").takeIf { it > 0 } ?: System.currentTimeMillis())
    }
}
