package zk

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import remote.requestState
import xl.LoginStep
import xl.SessionRepository

/** Acceptance of the centre's updated legal terms by a member who signs in. */
class TermsConditionsViewModel(val repository: SessionRepository, private val context: Context) : ViewModel() {

    /** The centre's data-protection page. */
    val urlLiveData = MutableLiveData<String?>()

    private val data = MutableLiveData<LoginStep>()
    /** What the sign-in still needs once the terms are accepted. */
    val dataLiveData: LiveData<LoginStep> = data

    private val event = MutableLiveData<String>()
    /** A failed acceptance, as a message. */
    val eventLiveData: LiveData<String> = event

    private var update: Job? = null

    /** Drops an acceptance still on its way. */
    fun unsubscribe() {
        update?.cancel()
    }

    fun updateLopdUser() {
        update = viewModelScope.launch(Dispatchers.IO) {
            when (val state = requestState { repository.acceptLopd() }) {
                is State.Success -> data.postValue(state.data)
                is State.Failure -> event.postValue(serverMessage(context, state))
                else -> Unit
            }
        }
    }
}
