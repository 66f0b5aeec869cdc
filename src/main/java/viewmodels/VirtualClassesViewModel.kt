package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.Video
import com.zalnerix.common.entities.api.VideoGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import remote.ApiClient
import remote.requestState
import xl.SessionRepository
import java.util.concurrent.atomic.AtomicReference

/** The virtual-class videos by category, searched by title, and marking a class done or undone. */
class VirtualClassesViewModel(private val session: SessionRepository) : ViewModel() {

    private val api = ApiClient(session.context)
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    val groups = MutableLiveData<List<VideoGroup>>()

    /** The server's premium-subscription page and the member's query for it. */
    val customUrlId = AtomicReference("0")
    val customUrlParam = AtomicReference<String?>(null)

    /** The server's answer once a class was marked done or undone. */
    val updateResponse = MutableLiveData<Any?>()

    /** Whether the validate button shows: not while the video plays in place. */
    val validateShown = MutableLiveData<Boolean>()

    private var all = emptyList<VideoGroup>()
    private var query = ""

    private fun call(block: () -> JSONObject, done: (State<JSONObject>) -> Unit) {
        viewModelScope.launch { done(withContext(Dispatchers.IO) { requestState(block) }) }
    }

    fun loadGroups() {
        loading.value = true
        call({ api.get(R.string.endpoint_virtual_classes) }) { state ->
            loading.value = false
            error.value = state !is State.Success
            val json = (state as? State.Success)?.data ?: return@call
            val list = json.getJSONArray("groups")
            all = List(list.length(), list::getJSONObject).map { group ->
                val videos = group.getJSONArray("videos")
                VideoGroup(group.getString("category"), List(videos.length()) { Video.from(videos.getJSONObject(it), session.getUser().id) })
            }
            customUrlId.set(json.getString("customUrlId"))
            customUrlParam.set(json.optString("customUrlParam").ifEmpty { null })
            filter(query)
        }
    }

    /** Keeps the videos whose title holds text, and the categories that still have some. */
    fun filter(text: String) {
        query = text.trim()
        groups.value = all.map { it.copy(videos = it.videos.filter { video -> video.title.orEmpty().contains(query, true) }) }
            .filter { it.videos.isNotEmpty() }
    }

    @Suppress("UNUSED_PARAMETER")
    fun updateConstraintVisibility(playing: Boolean, validated: Boolean) {
        validateShown.value = !playing
    }

    fun validateVideo(videoId: Int, userId: Int, validated: Boolean) {
        val body = JSONObject().put("userId", userId).put("validated", validated)
        call({ api.post(R.string.endpoint_virtual_classes, body, "/$videoId/validated") }) { state ->
            if (state is State.Success) updateResponse.value = state.data
        }
    }
}
