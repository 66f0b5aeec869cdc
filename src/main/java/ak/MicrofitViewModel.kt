/*
 * Loads the microfit results through ResultsStateViewModel's shared load-and-state flow.
 */
package ak

import android.content.Context

class MicrofitViewModel(context: Context) : ResultsStateViewModel(context, "microfit") {
    suspend fun loadMicrofitData() = load()
}
