/*
 * Shows flexibility results as plain ResultsAdapter rows. A null list shows no rows, and tapping a
 * row does nothing.
 */
package com.zalnerix.healthtest.ui.fragments.flexibility

import android.content.Context
import com.zalnerix.healthtest.ui.fragments.ResultsAdapter
import com.zalnerix.healthtest.ui.fragments.TestResult
import mj.HealthTestContract

class FlexibilityTestsAdapter(context: Context, items: List<TestResult>?, listener: HealthTestContract) :
    ResultsAdapter(items.orEmpty())
