/*
 * Gives test screens one shared loader. load fetches results of a single kind off the main thread,
 * then sets results before the state number, so an observer reacting to LOADED or FAILED already
 * reads the new list.
 */
package ak

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnerix.healthtest.ui.fragments.TestResult
import com.zalnerix.healthtest.ui.fragments.healthTests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A test screen told its state as a number: LOADING, LOADED or FAILED; results once loaded. */
open class ResultsStateViewModel(private val context: Context, private val kind: String) : ViewModel() {

    val state = MutableLiveData<Int>()

    var results: List<TestResult> = emptyList()
        private set

    protected suspend fun load() {
        state.value = LOADING
        val loaded = withContext(Dispatchers.IO) { healthTests(context, kind) }
        results = loaded.orEmpty()
        // A null from healthTests means FAILED with results left empty, while an empty list still
        // counts as LOADED.
        state.value = if (loaded == null) FAILED else LOADED
    }

    companion object {
        const val LOADING = 0
        const val LOADED = 1
        const val FAILED = 2
    }
}
