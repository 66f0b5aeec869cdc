package intentutils

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat

/** IntentCompat.getParcelableExtra under the name the callers use. */
object IntentExtras {
    fun <T : Parcelable> getParcelable(intent: Intent, key: String, clazz: Class<T>): T? = IntentCompat.getParcelableExtra(intent, key, clazz)
}
