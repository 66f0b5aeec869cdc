/*
 * Reads the member's data in one request on the IO dispatcher. Back on the caller's thread, it
 * publishes either a PersonalInformation or the failure's message.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.uimodel.settings.PersonalInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.ApiClient
import remote.requestState
import zk.serverMessage

/** The member's personal data, read from the server. */
class PersonalInformationSettingsViewModel(private val context: Context) : ViewModel() {

    private val state = MutableLiveData<PersonalInformation>()
    val stateLiveData: LiveData<PersonalInformation> = state

    private val event = MutableLiveData<String>()
    /** A failed load, as a message. */
    val eventLiveData: LiveData<String> = event

    suspend fun loadPersonalInformation() {
        // Only the request runs on IO; state and event are set with value, so this must be called
        // from the main thread.
        when (val answer = withContext(Dispatchers.IO) { requestState { ApiClient(context).get(R.string.endpoint_member) } }) {
            is State.Success -> answer.data.run {
                // optString gives an empty text for a missing field, so an absent height or weight
                // shows as empty instead of failing.
                state.value = PersonalInformation(
                    optString("name"), optString("lastName"), optString("email"), optString("gender"),
                    optString("birthdate"), optString("height"), optString("weight")
                )
            }
            is State.Failure -> event.value = serverMessage(context, answer)
            else -> Unit
        }
    }
}
