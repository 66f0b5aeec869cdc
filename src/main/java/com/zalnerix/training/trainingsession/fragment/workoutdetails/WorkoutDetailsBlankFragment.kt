/*
 * Shows an empty placeholder screen by inflating the blank layout binding and returning its root
 * view.
 */
package com.zalnerix.training.trainingsession.fragment.workoutdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import df.BlankFragmentBinding

class WorkoutDetailsBlankFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container argument is unused, and the binding is inflated without a parent.
        return BlankFragmentBinding.inflate(layoutInflater, null).root
    }

}
