/*
 * Rebuilds the video screen's arguments from a bundle: the Video under "videoAndroid" is required,
 * so a bundle without it throws, while "exercises" is optional and stays null when absent.
 */
package xo

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.Video

/** The arguments of a video's details and of its player. */
data class VirtualClassesDetailsFragmentArgs(val videoAndroid: Video, val exercises: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VirtualClassesDetailsFragmentArgs(
            BundleCompat.getParcelable(bundle, "videoAndroid", Video::class.java)!!, bundle.getString("exercises")
        )
    }
}
