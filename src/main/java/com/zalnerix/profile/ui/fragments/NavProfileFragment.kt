/*
 * Inflates the navigation profile layout from its binding and returns its root, with no other
 * setup; onCreate only passes the call on to the base class.
 */
package com.zalnerix.profile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.FragmentNavProfileBinding

class NavProfileFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentNavProfileBinding.inflate(layoutInflater).run {
            root
        }
    }
}
