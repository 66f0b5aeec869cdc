/*
 * Loads the member's VO2 test results on the IO dispatcher, after first refreshing the unit
 * settings kept on the device. The refresh's State is discarded, so the results still load when it
 * fails, using the settings stored before.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnerix.healthtest.ui.fragments.VO2.Vo2Result
import com.zalnerix.healthtest.ui.fragments.healthTests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.requestState

class VO2TestViewModel : ViewModel() {

    val vo2Result = MutableLiveData<List<Vo2Result>>()

    /** Learns the member's units first, so the list shows weights in them. */
    fun loadVO2Test(context: Context) {
        // The application context is used so the coroutine, which can outlive the screen, does not
        // hold the context it was given.
        val app = context.applicationContext
        viewModelScope.launch(Dispatchers.IO) {
            requestState { UnitsRepository(app).refresh() }
            // A null answer from healthTests becomes an empty list, so observers get a list either
            // way.
            vo2Result.postValue(healthTests(app, "vo2").orEmpty())
        }
    }
}
