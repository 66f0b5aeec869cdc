/*
 * Keeps two separate copies of the onboarding-assistant setting. userData is seeded from the
 * "settings" preferences and saved there by setUserData. onboardingEnabled is posted only after
 * the server accepts setOnboardingEnabled. Neither method calls the other, so the device copy
 * changes only through setUserData.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.uimodel.settings.AssistantUserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import remote.ApiClient
import remote.requestState

/** The onboarding assistant, on or off: saved on the server, and kept on the device once saved. */
class AssistantConfigViewModel(private val context: Context) : ViewModel() {

    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * Read once at construction; the default of true means the assistant is on for a user who
     * never chose.
     */
    private val user = MutableStateFlow(AssistantUserData(preferences.getBoolean(KEY, true)))
    val userData: StateFlow<AssistantUserData> = user

    private val enabled = MutableLiveData<Boolean>()
    /** The choice the server saved. */
    val onboardingEnabled: LiveData<Boolean> = enabled

    fun setUserData(data: AssistantUserData) {
        user.value = data
        // The StateFlow is updated first, so collectors see the new value at once; apply then
        // writes to preferences asynchronously.
        preferences.edit().putBoolean(KEY, data.isActiveOnBoarding).apply()
    }

    fun setOnboardingEnabled(isEnabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val body = JSONObject().put("enabled", isEnabled)
            // A failure, or any state other than success, posts nothing. Observers keep the last
            // confirmed value and receive no error.
            if (requestState { ApiClient(context).post(R.string.endpoint_assistant, body) } is State.Success) {
                enabled.postValue(isEnabled)
            }
        }
    }

    companion object {
        private const val KEY = "assistant_onboarding"
    }
}
