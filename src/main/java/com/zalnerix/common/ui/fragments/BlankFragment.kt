/*
 * A fragment whose whole view is the root of the inflated BlankFragmentBinding layout. It returns
 * that root from onCreateView without further setup.
 */
package com.zalnerix.common.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import df.BlankFragmentBinding

/**
 * A placeholder fragment containing a simple view.
 */
class BlankFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = BlankFragmentBinding.inflate(layoutInflater, null)
        return binding.root
    }
}
