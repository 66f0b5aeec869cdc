/*
 * As soon as it is created, loads the smart-scale profile from the server, stores it on the device
 * through BasculeRepository and shows it in basculeConfig. saveData sends the profile that
 * basculeConfig currently holds. It reports Loading through dataSet and then the request's State.
 * The device copy is replaced only when the save succeeds.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.uimodel.settings.BasculeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.ApiClient
import remote.requestState
import utils.isImperialLocale

/** The member's smart-scale profile: read from and saved to the server, kept on the device. */
class BasculeConfigViewModel(private val context: Context) : ViewModel() {

    val repository = BasculeRepository(context)

    val basculeConfig = MutableLiveData<BasculeConfig>()

    private val saving = MutableLiveData<State<Unit>>()
    val dataSet: LiveData<State<Unit>> = saving

    val isImperialUnit = isImperialLocale()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val answer = requestState { BasculeConfig.from(ApiClient(context).get(R.string.endpoint_bascule)) }
            // A failed load leaves basculeConfig empty, so saveData does nothing until something
            // sets a profile.
            if (answer is State.Success) {
                repository.keep(answer.data)
                basculeConfig.postValue(answer.data)
            }
        }
    }

    /** Sends the profile shown. */
    fun saveData() {
        val config = basculeConfig.value ?: return
        saving.value = State.Loading
        viewModelScope.launch(Dispatchers.IO) {
            // The trailing Unit makes the block return Unit, so the State has the type dataSet
            // carries.
            val answer = requestState { ApiClient(context).post(R.string.endpoint_bascule, config.toJson()); Unit }
            if (answer is State.Success) repository.keep(config)
            saving.postValue(answer)
        }
    }
}
