/*
 * Inflates the MainStepsBlankBinding layout into the given container and returns its root as the
 * fragment's view, with no listeners or state.
 */
package com.zalnerix.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import df.MainStepsBlankBinding

class MainStepsBlankFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MainStepsBlankBinding.inflate(
            layoutInflater, container
        )

        return binding.root
    }
}
