package contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/** Picks one image from the gallery; null if cancelled. The input is unused. */
class PickImageContract : ActivityResultContract<Int, Uri?>() {
    override fun createIntent(context: Context, input: Int) = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

    override fun parseResult(resultCode: Int, intent: Intent?) = intent?.data?.takeIf { resultCode == Activity.RESULT_OK }
}
