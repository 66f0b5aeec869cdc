/*
 * Asks the server for a copy of the member's data with an empty body and posts the resulting State
 * to liveDataDownload; the reply is discarded, leaving Unit on success.
 */
package fn

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import remote.ApiClient
import remote.requestState

/** A request for a copy of the member's data. */
class DataDownloadViewModel(private val context: Context) : ViewModel() {

    private val download = MutableLiveData<State<Unit>>()
    val liveDataDownload: LiveData<State<Unit>> = download

    fun requestDownload() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs on an IO thread, not the main one.
            download.postValue(requestState { ApiClient(context).post(R.string.endpoint_data_download, JSONObject()); Unit })
        }
    }
}
