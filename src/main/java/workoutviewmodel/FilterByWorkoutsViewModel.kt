package workoutviewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zalnerix.common.entities.uimodel.workout.FilterConfigData
import java.util.concurrent.atomic.AtomicBoolean

/** The library's tags, the first being "all tags", and those selected. */
class FilterByWorkoutsViewModel(context: Context) : WorkoutRequests(context) {

    var filterConfig by mutableStateOf(FilterConfigData())

    /** Whether a tag is selected; set with every change of filterConfig. */
    val hasActiveFilters = AtomicBoolean()

    var tags by mutableStateOf(listOf<String>())
        private set

    fun loadTags(allTagsLabel: String) = call("/library") { tags = listOf(allTagsLabel) + it.getJSONArray("tags").let { t -> List(t.length(), t::getString) } }

    /** Selects or deselects a tag; "all tags" clears the selection. */
    fun toggle(tag: String) {
        val selected = filterConfig.filterSelected.let { if (tag == tags.first()) emptyList() else if (tag in it) it - tag else it + tag }
        hasActiveFilters.set(selected.isNotEmpty())
        filterConfig = FilterConfigData(selected)
    }
}
