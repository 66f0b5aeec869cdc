package com.proyecto.tgcustom

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import session.CurrentSession

/**
 * The home screen: one button for each area. A button's id is the id of the main graph's
 * destination that it opens, for the signed-in member (idMember).
 */
class HomeFragment : Fragment(R.layout.fragment_home) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ViewGroup>(R.id.home_entries).children.forEach { entry ->
            entry.setOnClickListener {
                findNavController().navigate(entry.id, bundleOf("idMember" to CurrentSession.user?.id))
            }
        }
    }
}
