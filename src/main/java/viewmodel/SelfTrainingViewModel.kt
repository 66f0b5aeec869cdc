package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.selftraining.SelfTrainingSession
import com.zalnerix.common.entities.api.selftraining.Template
import com.zalnerix.common.entities.api.training.objects
import remote.requestState
import zk.serverMessage

/** The self-training templates and a template's sessions (none when that load fails); error tells why a load failed. */
class SelfTrainingViewModel(context: Context) : ApiViewModel(context) {
    val template = MutableLiveData<List<Template>>()
    val sessions = MutableLiveData<List<SelfTrainingSession>>()
    val error = MutableLiveData<String>()

    /** Blocks: its caller runs it off the main thread. */
    fun loadTemplates() = show(requestState { get("templates").optJSONArray("templates").objects(Template::from) }, template)

    fun loadSessions(workoutHeaderId: Int) =
        io({ get("templates/sessions?id=$workoutHeaderId").optJSONArray("sessions").objects(SelfTrainingSession::from) }) { show(it, sessions) }

    private fun <T> show(state: State<List<T>>, into: MutableLiveData<List<T>>) {
        into.postValue((state as? State.Success)?.data ?: emptyList())
        if (state is State.Failure) error.postValue(serverMessage(context, state))
    }
}
