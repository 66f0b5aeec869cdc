package com.zalnerix.healthtest.ui.fragments.tracing

import com.zalnerix.healthtest.ui.fragments.TestResult

/** The member's body-composition follow-up. */
data class TracingUIModel(val bodyComposition: List<TestResult>)
