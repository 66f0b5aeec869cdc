/*
 * Fetches the languages on offer and saves the member's choice, each as one request on the IO
 * dispatcher. A failure in either goes to errorSetUnit as the thrown exception. A save sets
 * languageSave to Started on the calling thread. It posts Success to isLanguageSaved when the
 * server accepts the choice, and posts Finished to languageSave whether the save worked or not.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.uimodel.settings.LanguageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import remote.ApiClient
import remote.requestState

/** The languages the app offers, and the member's choice among them. */
class ChangeLanguageViewModel(private val context: Context) : ViewModel() {

    private val languages = MutableLiveData<List<LanguageItem>>()
    val languageList: LiveData<List<LanguageItem>> = languages

    private val saving = MutableLiveData<State<Unit>>()
    /** Started while a choice is being saved, Finished after. */
    val languageSave: LiveData<State<Unit>> = saving

    private val saved = MutableLiveData<State<Unit>>()
    val isLanguageSaved: LiveData<State<Unit>> = saved

    private val error = MutableLiveData<Throwable?>()
    val errorSetUnit: LiveData<Throwable?> = error

    fun getLanguageList() {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { ApiClient(context).get(R.string.endpoint_languages).getJSONArray("languages") }
                .onSuccess { list ->
                    languages.postValue(List(list.length()) {
                        list.getJSONObject(it).run { LanguageItem(getString("ISOCodeLangage"), getString("name")) }
                    })
                }
                .onFailure { error.postValue(it) }
        }
    }

    fun saveLangauge(item: LanguageItem?) {
        // A null item does nothing, so languageSave keeps its previous value.
        item ?: return
        saving.value = State.Started
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { ApiClient(context).post(R.string.endpoint_language, JSONObject().put("language", item.ISOCodeLangage)) }
                .onSuccess { saved.postValue(State.Success(Unit)) }
                .onFailure { error.postValue(it) }
            // This runs after either branch, so the Started set above is followed by Finished
            // whether the save worked or failed.
            saving.postValue(State.Finished)
        }
    }
}
