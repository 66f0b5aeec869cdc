/*
 * Loads the flexibility test results off the main thread and publishes them as LiveData state:
 * first a loading state with no list, then the fetched list.
 */
package ak

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnerix.healthtest.ui.fragments.TestResult
import com.zalnerix.healthtest.ui.fragments.healthTests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FlexibilityTestViewModel : ViewModel() {

    data class State(val loading: Boolean, val flexibilityTests: List<TestResult>?)

    val dataLiveData = MutableLiveData<State>()

    suspend fun loadFlexibilityTests(context: Context) {
        /**
         * LiveData's value setter must run on the main thread, so callers must invoke this from a
         * main-thread coroutine; observers see loading before the IO switch.
         */
        dataLiveData.value = State(true, null)
        dataLiveData.value = State(false, withContext(Dispatchers.IO) { healthTests(context, "flexibility") })
    }
}
