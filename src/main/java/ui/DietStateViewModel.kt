package ui

/** The diet consent's arguments, which it does not read. */
typealias DietStateViewModel = com.zalnerix.healthtest.ui.HealthTestArgs
