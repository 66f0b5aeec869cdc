package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnerix.common.entities.api.selftraining.SelfTrainingSession
import java.util.Locale

/** The sessions a self-training screen shows, and the regional settings it shows them in. */
class SelfTrainingSessionListViewModel : ViewModel() {
    val sessions = MutableLiveData<List<SelfTrainingSession>>()
    val isLoading = MutableLiveData<Boolean>()
    val error = MutableLiveData<String>()
    val settingsRepository = Settings

    fun bind(sessions: List<*>) {
        this.sessions.value = sessions.filterIsInstance<SelfTrainingSession>()
    }

    object Settings {
        /** The device's region. */
        fun getRegionalConfigurationDataSettings(): Locale = Locale.getDefault()
    }
}
