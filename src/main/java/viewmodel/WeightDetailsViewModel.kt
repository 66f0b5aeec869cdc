/*
 * Holds one weighing for a details screen. saveWeighing posts it to the weighings endpoint in the
 * background and sets errorLiveData when that fails. sendDataMiBasculaActivity opens
 * HealthActivity on the weight navigation graph, passing the weighing as an extra. The weighing
 * may be null; saving then does nothing.
 */
package viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetails
import com.zalnerix.health.ui.HealthActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.ApiClient
import remote.requestState

/** One weighing shown: save it, or send it to "Mi báscula". */
class WeightDetailsViewModel(private val context: Context, val weightData: WeightData?) : ViewModel() {

    val unitsRepository = UnitsRepository(context)

    val detailsLiveData = MutableLiveData<ArrayList<WeightDataDetails?>?>()

    /** Told when a save fails. */
    val errorLiveData = MutableLiveData<Boolean?>()

    fun saveWeighing() {
        // With no weighing there is nothing to send, so the call returns and errorLiveData is left
        // untouched.
        val data = weightData ?: return
        viewModelScope.launch(Dispatchers.IO) {
            if (requestState { ApiClient(context).post(R.string.endpoint_weighings, data.toJson()) } is State.Failure) {
                // Only a failure is reported. A success posts nothing, and this code never sets
                // errorLiveData back to false.
                errorLiveData.postValue(true)
            }
        }
    }

    /** Opens "Mi báscula", the member's weighings, with this one. */
    fun sendDataMiBasculaActivity(context: Context) {
        context.startActivity(
            Intent(context, HealthActivity::class.java).putExtra(HealthActivity.GRAPH, R.navigation.nav_weight)
                .putExtra("weightData", weightData)
        )
    }
}
