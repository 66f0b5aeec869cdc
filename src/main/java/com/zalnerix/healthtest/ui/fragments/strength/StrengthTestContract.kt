package com.zalnerix.healthtest.ui.fragments.strength

import com.zalnerix.healthtest.ui.fragments.tracing.TracingContract

/** The strength screen: the host's toolbar, and the type picked in its list. */
interface StrengthTestContract<T> : TracingContract {
    fun onPositionSelected(type: T)
}
