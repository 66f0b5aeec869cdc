/*
 * Loads strength results, groups them by type and publishes the rows through stateLiveData. It
 * publishes LOADING, then either SUCCESS with one row per type or ERROR. loadStrengthTypeData then
 * replaces those rows with the items it is given.
 */
package com.zalnerix.healthtest.ui.fragments.strength

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnerix.healthtest.ui.fragments.healthTests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StrengthTestViewModel : ViewModel() {

    val stateLiveData = MutableLiveData<StateUI<List<StrengthUIModel>>>()

    /** The member's results of each strength type, oldest first. */
    var strengthDataByType: Map<String, List<StrengthUIModel>> = emptyMap()
        private set

    /** One row per type, with its latest result. */
    suspend fun loadStrengthInfo(context: Context) {
        stateLiveData.value = StateUI(Status.LOADING)
        // The fetch blocks, so it runs on the IO dispatcher. A null result publishes ERROR and
        // returns early, leaving strengthDataByType as it was.
        val results = withContext(Dispatchers.IO) { healthTests(context, "strength") }
            ?: return stateLiveData.setValue(StateUI(Status.ERROR))
        // groupBy keeps the order in which each type first appears, and keeps the results' order
        // inside each group.
        strengthDataByType = results.groupBy { it.type }
        // Each group is non-empty, so last() cannot fail. For example, A:10 followed by A:12 gives
        // the row "A: 12" with the date of the second result.
        stateLiveData.value = StateUI(Status.SUCCESS, strengthDataByType.map { (type, items) ->
            items.last().let { it.copy(text = "$type: ${it.text}") }
        })
    }

    /** The chosen type's results. */
    @Suppress("UNUSED_PARAMETER")
    fun loadStrengthTypeData(type: String, items: List<StrengthUIModel>, context: Context) {
        stateLiveData.value = StateUI(Status.SUCCESS, items)
    }
}
