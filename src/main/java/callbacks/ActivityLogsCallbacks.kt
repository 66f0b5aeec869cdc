package callbacks

import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem
import com.zalnerix.common.entities.api.training.addreplace.Sport

/** What the list of classes or sports to log asks of its screen. */
interface ActivityLogsCallbacks {
    fun onSportSelected(sport: Sport)
    fun onCloseRequested()
    fun onDetailsChanged(idDataRegisterToPass: Int, newSubFilterId: Int, newSubTitleFilter: String)
    fun onFilterItemSelected(item: ExercisesObjectiveFilterItem)
    fun onActivitySelected(activity: Activity)
    fun refreshState()
}
