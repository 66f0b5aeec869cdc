package extensions

import android.app.Activity
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** A new empty picture file in the cache, which the app's FileProvider shares. */
fun Activity.createImageFile(): File = File.createTempFile("profile", ".jpg", cacheDir)

fun Activity.getFileUri(file: File): Uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
