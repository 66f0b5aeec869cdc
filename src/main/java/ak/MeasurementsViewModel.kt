/*
 * Loads the measurement results off the main thread and keeps each one under its list position.
 * The published list blanks every entry's text, and loadMeasurementDetail later restores the text
 * of one chosen entry.
 */
package ak

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnerix.healthtest.ui.fragments.TestResult
import com.zalnerix.healthtest.ui.fragments.healthTests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeasurementsViewModel : ViewModel() {

    /** The list shows each measurement's date; the chosen one also its detail. */
    data class State(val loading: Boolean, val measurementsList: List<TestResult>?)

    val dataLiveData = MutableLiveData<State>()

    /** Each date tab's position to its measurement. */
    var measurementsMap: Map<Int, TestResult> = emptyMap()
        private set

    suspend fun loadMeasurements(context: Context) {
        dataLiveData.value = State(true, null)
        val list = withContext(Dispatchers.IO) { healthTests(context, "measurements") }
        // Keys are positions from 0, so three results give {0 to first, 1 to second, 2 to third};
        // a null list gives an empty map.
        measurementsMap = list.orEmpty().withIndex().associate { it.index to it.value }
        // Every entry's text is blanked here, so right after a load no entry shows its detail.
        dataLiveData.value = State(false, list?.map { it.copy(text = "") })
    }

    @Suppress("UNUSED_PARAMETER")
    fun loadMeasurementDetail(position: Int, measurementDate: TestResult, context: Context) {
        // Rebuilds the list from measurementsMap in insertion order. Position 1 of three gives
        // [first blank, measurementDate, third blank], and a position not in the map leaves every
        // entry blank.
        dataLiveData.value = State(false, measurementsMap.map { (index, it) -> if (index == position) measurementDate else it.copy(text = "") })
    }
}
