/*
 * Creates the navigation step from the classes screen to the player, bundling the video and the
 * optional exercise text with the action id.
 */
package com.zalnerix.virtualclasses.ui.fragment

import androidx.navigation.NavDirections
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.Video
import virtualclasses.NavigateToVirtualClassesDetails

object VirtualClassesDetailsFragmentDirections {
    fun actionVirtualClassesMainFragmentToVirtualPlayerFragment(videoAndroid: Video, exercises: String?): NavDirections =
        NavigateToVirtualClassesDetails(videoAndroid, exercises, R.id.action_virtualClassesMainFragment_to_virtualPlayerFragment)
}
