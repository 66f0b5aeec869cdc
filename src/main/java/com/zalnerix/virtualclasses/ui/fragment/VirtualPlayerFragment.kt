/*
 * Makes a bare video view the fragment's whole layout, attaches media controls, points it at the
 * argument video's address and starts playback straight away.
 */
package com.zalnerix.virtualclasses.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView
import androidx.fragment.app.Fragment
import xo.VirtualClassesDetailsFragmentArgs

/** Plays the class video it is handed, with the player's own controls. */
class VirtualPlayerFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        VideoView(requireContext()).apply {
            setMediaController(MediaController(context))
            // A null url becomes an empty string, so Uri.parse never gets null.
            setVideoURI(Uri.parse(VirtualClassesDetailsFragmentArgs.fromBundle(requireArguments()).videoAndroid.url.orEmpty()))
            start()
        }
}
