package ci

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import com.canhub.cropper.CropImageView

/** Binding of fragment_edit_photo_profile. The trailing Int is left by class merging and is not used. */
class FragmentEditPhotoProfileBinding(
    private val rootView: ConstraintLayout,
    val btnEditPhotoClose: ImageView,
    val btnEditPhotoFlipHorizontal: ImageView,
    val btnEditPhotoFlipVertical: ImageView,
    val btnEditPhotoRotate: ImageView,
    val btnEditPhotoSave: TextView,
    val cropImageView: CropImageView,
    val guideline: Guideline,
    val guideline2: Guideline,
    val progressBarLoading: ProgressBar,
    val separator: View,
    @Suppress("UNUSED_PARAMETER") merged: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
