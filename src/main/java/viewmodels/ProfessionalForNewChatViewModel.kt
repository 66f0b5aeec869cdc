/*
 * Pages through one category's professionals into a list the screen owns, filtered by the last
 * search query. loadStaff builds the path from the category in the state handle, the page, the
 * limit and the encoded query; page 0 clears the list first. searchStaff stores a trimmed query
 * and reloads from page 0 with the last limit used. openChat first asks the server to create the
 * chat, then opens ChatActivity in a new task and reports the professional.
 */
package viewmodels

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.chat.ui.activities.ChatActivity
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.chat.ChatCategory
import com.zalnerix.common.entities.api.chat.Staff
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import remote.ApiClient
import remote.requestState
import java.net.URLEncoder

/**
 * The professionals of the screen's category, page by page into staff (the list the screen shows),
 * filtered by the last search. A chosen one goes to staffDetails; openChat starts the chat with
 * them and opens it. A failure puts null in staffDetails.
 */
class ProfessionalForNewChatViewModel(
    private val staff: MutableList<Staff>,
    handle: SavedStateHandle,
    private val context: Context
) : ViewModel() {

    private val categoryId = handle.get<ChatCategory>("category")?.id
    private val api = ApiClient(context)
    private var query = ""
    private var limit = 10

    val state = MutableLiveData<State<List<Staff>>>()
    val staffDetails = MutableLiveData<Staff?>()
    val openChat = MutableLiveData<Staff>()

    fun loadStaff(page: Int, limit: Int) {
        this.limit = limit
        // The query is URL-encoded so spaces and symbols survive. For example, page 2, limit 10
        // and query "yoga coach" give page=2&limit=10&query=yoga+coach.
        val path = "$categoryId/staff?page=$page&limit=$limit&query=" + URLEncoder.encode(query, "UTF-8")
        viewModelScope.launch {
            val answer = withContext(Dispatchers.IO) {
                requestState { api.get(R.string.endpoint_chat_categories, path).getJSONArray("staff").let { a -> List(a.length()) { Staff.from(a.getJSONObject(it)) } } }
            }
            if (answer is State.Success) {
                // Page 0, which every search uses, replaces the list; later pages are added to its
                // end.
                if (page == 0) staff.clear()
                staff += answer.data
            } else staffDetails.value = null
            state.value = answer
        }
    }

    fun searchStaff(query: String?) {
        this.query = query.orEmpty().trim()
        loadStaff(0, limit)
    }

    fun selectStaff(professional: Staff) {
        staffDetails.value = professional
    }

    fun openChat(details: Staff) {
        viewModelScope.launch {
            val answer = withContext(Dispatchers.IO) { requestState { api.post(R.string.endpoint_chats, JSONObject().put("staffId", details.id)) } }
            if (answer !is State.Success) return@launch staffDetails.setValue(null)
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
            // activity.
            context.startActivity(Intent(context, ChatActivity::class.java).putExtra("staff", details).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            openChat.value = details
        }
    }
}
