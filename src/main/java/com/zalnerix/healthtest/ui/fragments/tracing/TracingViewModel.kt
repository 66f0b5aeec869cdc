/*
 * Loads the member's tracing results. It publishes LOADING, then either SUCCESS wrapping them in
 * TracingUIModel or ERROR when the fetch returned null.
 */
package com.zalnerix.healthtest.ui.fragments.tracing

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnerix.healthtest.ui.fragments.healthTests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TracingViewModel(private val context: Context) : ViewModel() {

    val stateLiveData = MutableLiveData<StateUI<TracingUIModel>>()

    suspend fun loadTracingData() {
        stateLiveData.value = StateUI(Status.LOADING)
        // healthTests blocks, hence the IO dispatcher. The LiveData writes around it set value
        // directly, so the caller must be on the main thread.
        val results = withContext(Dispatchers.IO) { healthTests(context, "tracing") }
        stateLiveData.value = results?.let { StateUI(Status.SUCCESS, TracingUIModel(it)) } ?: StateUI(Status.ERROR)
    }
}
