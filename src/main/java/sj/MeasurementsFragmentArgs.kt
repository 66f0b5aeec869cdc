/*
 * Gives the shared health test arguments the measurements screen's name.
 */
package sj

typealias MeasurementsFragmentArgs = com.zalnerix.healthtest.ui.HealthTestArgs
