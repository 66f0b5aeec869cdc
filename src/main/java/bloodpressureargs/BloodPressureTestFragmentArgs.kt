/*
 * Gives the blood pressure test screen the shared health test argument type under its own name.
 */
package bloodpressureargs

typealias BloodPressureTestFragmentArgs = com.zalnerix.healthtest.ui.HealthTestArgs
