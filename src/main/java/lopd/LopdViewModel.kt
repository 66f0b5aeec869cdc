/*
 * Saves the member's diet consent off the main thread, showing and hiding the shared onboarding
 * loading around the call, then posts OnSuccessLopd, or OnError with the server's message, to
 * lopdState.
 */
package lopd

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.requestState
import shared.SharedTransactions
import shared.SharedViewModel
import zk.serverMessage

class LopdViewModel(private val context: Context) : ViewModel() {

    val repository = LopdRepository(context)

    val lopdState = MutableLiveData<LopdTransactions>()

    /** Shows the onboarding's loading while it saves. */
    fun saveLopd(accepted: Boolean) {
        // Set with value, so saveLopd must be called on the main thread.
        SharedViewModel.state.value = SharedTransactions.OnShowLoading
        viewModelScope.launch(Dispatchers.IO) {
            val state = requestState { repository.saveLopd(accepted) }
            // Posted before the result, so the loading hides whether the save failed or succeeded.
            SharedViewModel.state.postValue(SharedTransactions.OnHideLoading)
            lopdState.postValue(if (state is State.Failure) LopdTransactions.OnError(serverMessage(context, state)) else LopdTransactions.OnSuccessLopd)
        }
    }
}
