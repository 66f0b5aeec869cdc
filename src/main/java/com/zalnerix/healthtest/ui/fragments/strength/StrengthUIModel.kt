package com.zalnerix.healthtest.ui.fragments.strength

/** A row of the strength screen: a type's latest result, or one result of the chosen type. */
typealias StrengthUIModel = com.zalnerix.healthtest.ui.fragments.TestResult
