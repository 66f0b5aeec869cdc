/*
 * FlexibilityTestFragmentArgs is only another name for HealthTestArgs; there is no separate type.
 */
package rj

typealias FlexibilityTestFragmentArgs = com.zalnerix.healthtest.ui.HealthTestArgs
