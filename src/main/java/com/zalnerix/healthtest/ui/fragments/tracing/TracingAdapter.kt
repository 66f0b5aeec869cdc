/*
 * Shows tracing results as plain ResultsAdapter rows; tapping a row does nothing.
 */
package com.zalnerix.healthtest.ui.fragments.tracing

import android.content.Context
import com.zalnerix.healthtest.ui.fragments.ResultsAdapter
import com.zalnerix.healthtest.ui.fragments.TestResult

class TracingAdapter(context: Context, items: List<TestResult>) : ResultsAdapter(items)
