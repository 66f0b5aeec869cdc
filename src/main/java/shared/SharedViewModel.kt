package shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The diet onboarding's loading and errors, as its steps' view models tell them. */
class SharedViewModel : ViewModel() {

    val sharedState: LiveData<SharedTransactions> = state

    companion object {
        val state = MutableLiveData<SharedTransactions>()
    }
}
