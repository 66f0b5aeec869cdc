/*
 * The strength screen uses the tracing package's StateUI.
 */
package com.zalnerix.healthtest.ui.fragments.strength

typealias StateUI<T> = com.zalnerix.healthtest.ui.fragments.tracing.StateUI<T>
