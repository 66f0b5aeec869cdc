package virtualclasses

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.Video

/** Opens a video's details (or, with the player's action id, its player) with the keys they read. */
data class NavigateToVirtualClassesDetails(
    val video: Video,
    val exercises: String? = null,
    override val actionId: Int = R.id.navigate_to_virtual_classes_details
) : NavDirections {
    override val arguments get() = bundleOf("videoAndroid" to video, "exercises" to exercises)
}
