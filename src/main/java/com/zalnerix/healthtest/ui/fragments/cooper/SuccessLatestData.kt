package com.zalnerix.healthtest.ui.fragments.cooper

import com.zalnerix.healthtest.ui.fragments.TestResult

/** The member's Cooper results, loaded; oldest first. */
class SuccessLatestData(val data: Results) : CooperTestUiModel {
    class Results(val resultList: List<TestResult>)
}
