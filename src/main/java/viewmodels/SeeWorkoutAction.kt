package viewmodels

import android.content.Intent

/** What the member does on a workout's screen that the view model handles. */
sealed interface SeeWorkoutAction {
    /** Load the workout again after a failed load. */
    object Retry : SeeWorkoutAction

    /** A reorder screen's result: the workout or the super-series in its new order. */
    class Reordered(val data: Intent) : SeeWorkoutAction
}
