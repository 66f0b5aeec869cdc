/*
 * Loads one questionnaire by id on the IO dispatcher, builds its pager adapter and then posts the
 * questionnaire itself. The receiver is created lazily. It saves each answer a page broadcasts,
 * sending the page number and answer along with the id of the last questionnaire loaded. Failures
 * of the load and of each save both go to errorLiveData.
 */
package viewmodels

import adapters.QuestionnairePagesAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import receivers.ReceiverFilters
import remote.ApiClient
import remote.requestState

/** One questionnaire: its pages, and the answers given on them, saved as they come. */
class QuestionnaireViewModel(private val context: Context) : ViewModel() {

    /** True while loading. */
    val stateLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<State.Failure>()
    /** The questionnaire loaded, once pagerAdapter holds its pages. */
    val resultLiveData = MutableLiveData<JSONObject>()
    val pagerAdapter = MutableLiveData<QuestionnairePagesAdapter>()

    /**
     * loadQuestionnaire sets this and every save reads it, so answers that arrive before any load
     * go out with id 0.
     */
    private var id = 0

    /** Saves each answer a page broadcasts. */
    val receiver = lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) =
                save(intent.getIntExtra(ReceiverFilters.PAGE, 0), intent.getStringExtra(ReceiverFilters.ANSWER))
        }
    }

    /** A completed one is shown read-only. */
    fun loadQuestionnaire(isCompleted: Boolean, idQuestionnaire: Int) {
        id = idQuestionnaire
        stateLiveData.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val state = requestState { ApiClient(context).get(R.string.endpoint_questionnaire, "?id=$id") }
            if (state is State.Success) {
                pagerAdapter.postValue(QuestionnairePagesAdapter(state.data, isCompleted))
                resultLiveData.postValue(state.data)
            } else if (state is State.Failure) errorLiveData.postValue(state)
            // Loading is cleared after a success and after a failure alike.
            stateLiveData.postValue(false)
        }
    }

    private fun save(page: Int, answer: String?) {
        val body = JSONObject().put("id", id).put("page", page).put("answer", answer)
        viewModelScope.launch(Dispatchers.IO) {
            (requestState { ApiClient(context).post(R.string.endpoint_questionnaire, body) } as? State.Failure)?.let(errorLiveData::postValue)
        }
    }
}
