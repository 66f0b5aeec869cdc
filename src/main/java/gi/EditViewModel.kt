package gi

import android.content.Context
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import remote.ApiClient
import java.io.File

/** Saves a cropped image, written to the cache folder by the cropper, as the member's profile photo. */
class EditViewModel : ViewModel() {

    private val _result = MutableLiveData<Any?>()
    /** The server's answer once the photo is saved, or the error that stopped it. */
    val result: LiveData<Any?> = _result

    fun saveNewImageProfile(context: Context, fileName: String) {
        val appContext = context.applicationContext
        viewModelScope.launch(Dispatchers.IO) {
            _result.postValue(runCatching {
                val image = File(appContext.cacheDir, fileName).readBytes()
                val body = JSONObject()
                    .put("fileName", fileName)
                    .put("image", Base64.encodeToString(image, Base64.NO_WRAP))
                ApiClient(appContext).post(R.string.endpoint_profile_photo, body)
            }.getOrElse { it })
        }
    }
}
