/*
 * The three stages a screen's load reports.
 */
package com.zalnerix.healthtest.ui.fragments.tracing

enum class Status { LOADING, SUCCESS, ERROR }
