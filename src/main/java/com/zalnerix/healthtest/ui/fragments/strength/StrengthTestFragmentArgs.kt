/*
 * Strength screen arguments are the shared HealthTestArgs class.
 */
package com.zalnerix.healthtest.ui.fragments.strength

typealias StrengthTestFragmentArgs = com.zalnerix.healthtest.ui.HealthTestArgs
