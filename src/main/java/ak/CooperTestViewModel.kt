/*
 * Reads the cooper health test on the IO dispatcher and posts it to status as a success model.
 */
package ak

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnerix.healthtest.ui.fragments.cooper.CooperTestUiModel
import com.zalnerix.healthtest.ui.fragments.cooper.SuccessLatestData
import com.zalnerix.healthtest.ui.fragments.healthTests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CooperTestViewModel : ViewModel() {

    val status = MutableLiveData<CooperTestUiModel>()

    suspend fun loadCooperTest(context: Context) = withContext(Dispatchers.IO) {
        // postValue is used because this runs on an IO thread. A null result posts nothing, so
        // status keeps its last value.
        healthTests(context, "cooper")?.let { status.postValue(SuccessLatestData(SuccessLatestData.Results(it))) }
    }
}
