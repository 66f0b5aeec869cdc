/*
 * Shows a blank layout and holds no state or behaviour of its own.
 */
package com.zalnerix.training.trainingsession.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import df.BlankFragmentBinding

class TrainingBlankFragment: Fragment(){
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container argument is not used; null is passed as the parent.
        return BlankFragmentBinding.inflate(layoutInflater, null).root
    }
}
