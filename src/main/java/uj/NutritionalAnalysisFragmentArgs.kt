/*
 * Gives the shared health test arguments the nutritional analysis screen's name.
 */
package uj

typealias NutritionalAnalysisFragmentArgs = com.zalnerix.healthtest.ui.HealthTestArgs
