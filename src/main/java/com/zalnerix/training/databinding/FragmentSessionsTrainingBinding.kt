/*
 * Wraps the shared training list binding and gives its list, loading and swipe-refresh views names
 * for the sessions screen.
 */
package com.zalnerix.training.databinding

import android.view.LayoutInflater
import android.view.View
import databinding.TrainingListBinding

/** The member's routine sessions list. */
class FragmentSessionsTrainingBinding(root: View) : TrainingListBinding(root) {
    val recyclerTrainingSessions get() = list
    val frameLoading get() = loading
    val swipeRefreshSessionList get() = swipeRefresh

    companion object {
        /**
         * Inflates through the base class's view helper.
         */
        fun inflate(inflater: LayoutInflater) = FragmentSessionsTrainingBinding(view(inflater))
    }
}
