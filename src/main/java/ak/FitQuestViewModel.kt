/*
 * loadFitQuest sets Loading, then fetches and parses the test on the IO dispatcher inside
 * requestState. It sets the outcome back on the caller's context. Because the value setters need
 * the main thread, the function must be called from a main-thread coroutine.
 */
package ak

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.uimodel.healthtest.FitQuestData
import com.zalnerix.common.entities.uimodel.healthtest.FitQuestValue
import com.zalnerix.common.entities.uimodel.healthtest.PairTableData
import com.zalnerix.healthtest.ui.fragments.fitquest.FitQuestUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.ApiClient
import remote.requestState

class FitQuestViewModel : ViewModel() {

    val data = MutableLiveData<FitQuestData?>()

    val status = MutableLiveData<FitQuestUiModel>()

    /** The member's FitQuest test from the server. */
    suspend fun loadFitQuest(context: Context) {
        // Setting value directly requires the main thread.
        status.value = State.Loading
        val state = withContext(Dispatchers.IO) {
            requestState {
                // Every field below is read from this results object.
                val test = ApiClient(context).get(R.string.endpoint_health_tests, "fitquest").getJSONObject("results")
                val rows = test.getJSONArray("rows")
                val values = test.getJSONArray("values")
                FitQuestData(
                    PairTableData(test.optString("title"), List(rows.length()) { rows.getJSONArray(it).let { r -> r.getString(0) to r.getString(1) } }),
                    List(values.length()) {
                        values.getJSONObject(it).run {
                            // weight is read as a double and narrowed to a float.
                            FitQuestValue(getDouble("weight").toFloat(), getInt("muscle"), getInt("grease"), getInt("water"), getString("date"))
                        }
                    }
                )
            }
        }
        // data changes only on success, so a failed load keeps the last data while status reports
        // the failure.
        if (state is State.Success) data.value = state.data
        // status receives the whole State, success or not, after data is updated.
        status.value = state
    }
}
