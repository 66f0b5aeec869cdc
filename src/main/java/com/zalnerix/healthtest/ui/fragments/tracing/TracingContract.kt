package com.zalnerix.healthtest.ui.fragments.tracing

/** What the health-test host's toolbar asks of the tracing and strength screens. */
interface TracingContract {
    fun onBackPressed()
    fun onSettingsRequested()
}
