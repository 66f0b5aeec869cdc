/*
 * Requests the library once at construction and keeps each exercise as raw JSON. shown applies the
 * current tag filter, and exercise turns one entry into an ExerciseScreen.
 */
package workoutviewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zalnerix.common.entities.uimodel.workout.FilterConfigData
import com.zalnerix.workout.activities.ExerciseScreen
import com.zalnerix.workout.activities.objects
import org.json.JSONObject

/** The exercise library (each exercise with its tags), shown through the filter applied. */
open class LibraryViewModel(context: Context) : WorkoutRequests(context) {

    var library by mutableStateOf(listOf<JSONObject>())
        private set
    var filter by mutableStateOf(FilterConfigData())
        private set

    init {
        call("/library") { library = it.getJSONArray("exercises").objects() }
    }

    fun applyFilter(filter: FilterConfigData) {
        this.filter = filter
    }

    /**
     * With no tags selected, everything shows. Otherwise an exercise stays when any of its tags is
     * selected, e.g. tags legs and core with core selected.
     */
    fun shown() = library.filter { exercise ->
        filter.filterSelected.isEmpty() || exercise.getJSONArray("tags").let { tags -> List(tags.length(), tags::getString).any(filter.filterSelected::contains) }
    }

    /**
     * Null when the id isn't in the library, including before the load finishes.
     */
    fun exercise(id: String, sets: Int = 1) = library.find { it.getString("id") == id }?.let { ExerciseScreen(id, it.getString("name"), sets) }
}
