package com.zalnerix.healthtest.ui.fragments.VO2

import com.zalnerix.healthtest.ui.fragments.ResultsAdapter
import com.zalnerix.healthtest.ui.fragments.TestResult

/** VO2 results with the member's weight at the test, in their weight unit ("kg" or "lb"). */
class VO2TestAdapter(items: List<Vo2Result>, position: Int, private val weightUnit: String) :
    ResultsAdapter(items) {
    override fun row(item: TestResult) =
        "%s  %s · %.1f %s".format(item.date, item.text, if (weightUnit == "lb") item.value * 2.20462 else item.value, weightUnit)
}
