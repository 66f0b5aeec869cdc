package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.training.sessions.SessionsResume

/** The member's routine and its sessions; sessionsResume is the last one loaded. */
class SessionsTrainingViewModel(context: Context) : ApiViewModel(context) {
    val sessionsState = MutableLiveData<State<SessionsResume>>()
    lateinit var sessionsResume: SessionsResume

    fun updateSessionResume() = io({ SessionsResume.from(get("routine")) }) {
        if (it is State.Success) sessionsResume = it.data
        sessionsState.postValue(it)
    }
}
