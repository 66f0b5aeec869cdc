package com.zalnerix.healthtest.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of a test screen, which reads none; the tests' args classes are this one. */
class HealthTestArgs : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(@Suppress("UNUSED_PARAMETER") bundle: Bundle) = HealthTestArgs()
    }
}
