/*
 * Records which sub-filter the activity log screen uses by writing it into the shared
 * ElementsToAddOrReplace, and reports each change through uiState.
 */
package registerlogs

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem
import com.zalnerix.common.entities.api.training.objects
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace
import com.zalnerix.training.calendar.fragment.RegisterActivityLogsUiState.OnSportCenterLoaded
import com.zalnerix.training.calendar.fragment.RegisterActivityLogsUiState.OnSubFilterSelected
import com.zalnerix.training.calendar.fragment.RegisterActivityLogsUiState
import viewmodel.ApiViewModel

/**
 * The filter of the classes or sports logged in elementsToAddOrReplace. A sub-filter chosen without
 * a title (on opening) first loads the centre's sub-filters to offer.
 */
class RegisterActivityLogsViewModel(context: Context, private val elementsToAddOrReplace: ElementsToAddOrReplace) : ApiViewModel(context) {
    val uiState = MutableLiveData<RegisterActivityLogsUiState>()

    fun onNewSubFilterSelected(subFilterId: Int, title: String?) {
        // The id is stored even when title is null; in that case the previous txtSubFilter is
        // kept.
        elementsToAddOrReplace.filterExerciseControl.subFilterId = subFilterId
        title?.let { elementsToAddOrReplace.filterExerciseControl.txtSubFilter = it }
        // With a title, the state is emitted at once and no request is made.
        if (title != null) return run { uiState.value = OnSubFilterSelected(elementsToAddOrReplace) }
        io({ get("logs/filters?type=$subFilterId") }) {
            val filters = (it as? State.Success)?.data
            // On failure or missing data, only OnSubFilterSelected is emitted. On success,
            // OnSportCenterLoaded comes first, with a flag that is false only when subFilterId is
            // 13 and with idStudio defaulting to 0 when it is absent.
            if (filters != null) uiState.value = OnSportCenterLoaded(
                filters.optJSONArray("filters").objects { f -> ExercisesObjectiveFilterItem(f.getInt("id"), f.getString("title")) },
                subFilterId != 13, filters.optInt("idStudio")
            )
            uiState.value = OnSubFilterSelected(elementsToAddOrReplace)
        }
    }
}
