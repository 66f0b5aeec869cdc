/*
 * Shows Cooper results as plain ResultsAdapter rows; tapping a row does nothing.
 */
package com.zalnerix.healthtest.ui.fragments.cooper

import android.content.Context
import com.zalnerix.healthtest.ui.fragments.ResultsAdapter
import com.zalnerix.healthtest.ui.fragments.TestResult

class CooperTestAdapter(context: Context, items: List<TestResult>) : ResultsAdapter(items)
