/*
 * CooperTestFragmentArgs is only another name for HealthTestArgs; there is no separate type.
 */
package qj

typealias CooperTestFragmentArgs = com.zalnerix.healthtest.ui.HealthTestArgs
