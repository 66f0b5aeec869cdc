package com.zalnerix.healthtest.ui.fragments.VO2

/** A VO2 result; its value is the member's weight in kg at the test. */
typealias Vo2Result = com.zalnerix.healthtest.ui.fragments.TestResult
