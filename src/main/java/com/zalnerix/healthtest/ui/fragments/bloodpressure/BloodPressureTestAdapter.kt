/*
 * Shows blood pressure results as plain rows; taps do nothing.
 */
package com.zalnerix.healthtest.ui.fragments.bloodpressure

import com.zalnerix.healthtest.ui.fragments.ResultsAdapter

class BloodPressureTestAdapter(items: List<BloodPressure>, position: Int) : ResultsAdapter(items)
