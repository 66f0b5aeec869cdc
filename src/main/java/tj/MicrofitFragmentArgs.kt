/*
 * Gives the shared health test arguments the Microfit screen's name.
 */
package tj

typealias MicrofitFragmentArgs = com.zalnerix.healthtest.ui.HealthTestArgs
