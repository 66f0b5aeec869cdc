package bi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What EditImageActivity does with the image: 1 profile photo, 2 free crop, 3 16:9 crop. */
@Parcelize
data class ActionImageType(val type: Int) : Parcelable
