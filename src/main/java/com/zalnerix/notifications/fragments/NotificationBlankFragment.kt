/*
 * Shows an empty placeholder screen by inflating its binding and returning the root.
 */
package com.zalnerix.notifications.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import df.BlankFragmentBinding

class NotificationBlankFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so the root is returned unattached.
        return BlankFragmentBinding.inflate(layoutInflater, null).root
    }
}
