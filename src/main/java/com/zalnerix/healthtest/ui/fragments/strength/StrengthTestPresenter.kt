package com.zalnerix.healthtest.ui.fragments.strength

import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.zalnerix.healthtest.ui.fragments.ResultsAdapter

/** Shows the strength screen's states on its list; a tapped row picks its type. */
class StrengthTestPresenter(private val list: RecyclerView, private val contract: StrengthTestContract<String>) {

    fun onLoading() {
        list.isInvisible = true
    }

    fun onSuccess(data: List<StrengthUIModel>?) {
        val rows = data.orEmpty()
        list.adapter = ResultsAdapter(rows) { contract.onPositionSelected(rows[it].type) }
        list.isInvisible = false
    }

    fun onError() {
        list.isInvisible = true
    }
}
