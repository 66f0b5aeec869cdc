package ui

/** The diet consent's arguments, which it does not read. */
typealias DietLOPDFragmentArgs = com.zalnerix.healthtest.ui.HealthTestArgs
