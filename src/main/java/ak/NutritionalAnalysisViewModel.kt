/*
 * Loads the nutritional analysis results through ResultsStateViewModel's shared load-and-state
 * flow.
 */
package ak

import android.content.Context

class NutritionalAnalysisViewModel(context: Context) : ResultsStateViewModel(context, "nutritional-analysis") {
    suspend fun loadNutritionalAnalysisData() = load()
}
