/*
 * Tracing screen arguments are the shared HealthTestArgs class.
 */
package com.zalnerix.healthtest.ui.fragments.tracing

typealias TracingFragmentArgs = com.zalnerix.healthtest.ui.HealthTestArgs
