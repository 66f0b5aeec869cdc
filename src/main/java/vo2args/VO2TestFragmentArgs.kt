/*
 * Names HealthTestArgs as the VO2 test fragment's arguments.
 */
package vo2args

typealias VO2TestFragmentArgs = com.zalnerix.healthtest.ui.HealthTestArgs
