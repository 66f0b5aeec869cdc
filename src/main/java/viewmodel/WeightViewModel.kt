/*
 * Backs the weighing list and the entry form. loadWeighings refreshes the member's unit settings
 * and fetches the weighings in one request on the IO dispatcher. saveWeighingRoutine posts a
 * manual entry and reports its State through stateLiveData. config is rebuilt from the stored
 * settings on each read, so it shows the refreshed settings only when read after loadWeighings has
 * finished.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import remote.ApiClient
import remote.requestState
import java.util.TimeZone

/** The member's weighings and the weighing form. */
class WeightViewModel(private val context: Context) : ViewModel() {

    /** What the form shows and checks against. */
    class Config(val formats: UnitsRepository.Formats, val timeZones: TimeZones, val heightInfo: HeightInfo)
    class TimeZones(val timeZoneByIana: TimeZone)
    class HeightInfo(val height: Double)

    private val units = UnitsRepository(context)

    /**
     * This is a getter, not a stored value: each read builds a new Config from what
     * UnitsRepository reads from the preferences.
     */
    val config get() = Config(units.current, TimeZones(units.timeZone), HeightInfo(units.height))

    fun isImperialUnits() = units.imperial

    /** How a save went. */
    val stateLiveData = MutableLiveData<State<JSONObject>>()

    /** The member's weighings, newest first. */
    val weighings = MutableLiveData<List<WeightData>>()

    fun saveWeighingRoutine(weight: Double, imc: Double, fat: Double, muscle: Double, height: Int, date: String) {
        // source is always manual. height goes as a whole number, while the other measures keep
        // their decimals.
        val body = JSONObject().put("weight", weight).put("imc", imc).put("bodyFat", fat).put("muscleMass", muscle)
            .put("height", height).put("date", date).put("source", "manual")
        viewModelScope.launch(Dispatchers.IO) {
            stateLiveData.postValue(requestState { ApiClient(context).post(R.string.endpoint_weighings, body) })
        }
    }

    /** Also learns the member's settings, which the form needs. */
    fun loadWeighings() {
        viewModelScope.launch(Dispatchers.IO) {
            val state = requestState {
                // The refresh runs inside the same requestState block, so if it throws, the
                // weighings are not fetched either.
                units.refresh()
                val list = ApiClient(context).get(R.string.endpoint_weighings).getJSONArray("weighings")
                // Reversing the server's order gives the newest first; for example, [A, B, C]
                // becomes [C, B, A].
                List(list.length()) { WeightData.from(list.getJSONObject(it)) }.reversed()
            }
            // On a failure, weighings keeps its last value.
            if (state is State.Success) weighings.postValue(state.data)
        }
    }
}
