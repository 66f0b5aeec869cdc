package contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import java.io.File

/** Takes a picture with the camera into a new file of the app's cache; the result holds its Uri, null if cancelled. */
class CameraContract : ActivityResultContract<Unit, List<Uri>?>() {

    private var photo: Uri? = null

    override fun createIntent(context: Context, input: Unit): Intent {
        val file = File.createTempFile("photo", ".jpg", context.cacheDir)
        photo = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photo).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) = photo?.takeIf { resultCode == Activity.RESULT_OK }?.let(::listOf)
}
