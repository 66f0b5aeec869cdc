/*
 * Launches a content picker for any image type and wraps the picked Uri in a one-item list.
 */
package contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/** Picks an image from the gallery; null if cancelled. */
class GalleryContract : ActivityResultContract<Unit, List<Uri>?>() {
    override fun createIntent(context: Context, input: Unit) = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

    /**
     * Null when the result code is not RESULT_OK or no data Uri came back.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = intent?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let(::listOf)
}
