/*
 * Reads the optional "category" parcelable from the bundle; when it is missing, the category is
 * null rather than an error.
 */
package navargs

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.chat.ChatCategory

/** The category whose professionals the screen lists. */
data class ProfessionalForNewChatFragmentArgs(val category: ChatCategory?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            ProfessionalForNewChatFragmentArgs(BundleCompat.getParcelable(bundle, "category", ChatCategory::class.java))
    }
}
