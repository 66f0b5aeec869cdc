/*
 * Loads the blood pressure test results with healthTests on the IO dispatcher and posts them to
 * bloodPressureResult.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnerix.healthtest.ui.fragments.bloodpressure.BloodPressure
import com.zalnerix.healthtest.ui.fragments.healthTests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BloodPressureTestViewModel : ViewModel() {

    val bloodPressureResult = MutableLiveData<List<BloodPressure>>()

    fun loadBloodPressureTest(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // Passing applicationContext keeps the coroutine from holding a screen's context. A
            // null result becomes an empty list, so observers always receive a non-null list.
            bloodPressureResult.postValue(healthTests(context.applicationContext, "blood-pressure").orEmpty())
        }
    }
}
