/*
 * The strength screen reuses the tracing package's Status enum.
 */
package com.zalnerix.healthtest.ui.fragments.strength

typealias Status = com.zalnerix.healthtest.ui.fragments.tracing.Status
