package jj

import android.content.Context
import com.zalnerix.healthtest.ui.fragments.ResultsAdapter
import com.zalnerix.healthtest.ui.fragments.TestResult
import mj.MeasurementsContract

/** One row, a "tab", per measurement date; a tapped date shows its detail. */
class MeasurementsAdapter(context: Context, listener: MeasurementsContract) :
    ResultsAdapter(emptyList(), listener::onTabSelected) {

    fun submitList(list: List<TestResult>?) {
        items = list.orEmpty()
        notifyDataSetChanged()
    }
}
