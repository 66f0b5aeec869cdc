/*
 * Fetches the member's questionnaires on an IO coroutine and parses each JSON object with
 * Questionnaire.from. It reports the result through loadingLiveData and keeps the parsed list in
 * questionnaireList.
 */
package viewmodels

import adapters.QuestionnaireListAdapter
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.questionnaires.Questionnaire
import com.zalnerix.questionnaires.ui.fragments.ListVerticalResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.ApiClient
import remote.requestState

class SelectQuestionnairesViewModel(private val context: Context) : ViewModel() {

    /** The load's outcome: a ListVerticalResult once loaded, else the failure. */
    val loadingLiveData = MutableLiveData<Any?>()

    val questionnaireListAdapter = MutableLiveData(QuestionnaireListAdapter())

    /** The member's questionnaires, as last loaded. */
    var questionnaireList: List<Questionnaire> = emptyList()
        private set

    fun loadQuestionnaires() {
        viewModelScope.launch(Dispatchers.IO) {
            val state = requestState {
                val list = ApiClient(context).get(R.string.endpoint_questionnaires).getJSONArray("questionnaires")
                // Builds one Questionnaire per array index, so a "questionnaires" array of 3
                // objects gives a list of 3.
                List(list.length()) { Questionnaire.from(list.getJSONObject(it)) }
            }
            // A failed load keeps the list from the previous success.
            if (state is State.Success) questionnaireList = state.data
            // Uses postValue because this runs on an IO thread. The observer gets a
            // ListVerticalResult on success, else the non-success State itself.
            loadingLiveData.postValue(if (state is State.Success) ListVerticalResult(state.data) else state)
        }
    }
}
