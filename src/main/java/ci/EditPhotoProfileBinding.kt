/*
 * Holds the photo editor's views as typed fields: the crop view, close, flip, rotate and save
 * controls, two guidelines, a separator and a loading bar. Whoever builds it passes them all, with
 * the ConstraintLayout as root.
 */
package ci

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import com.canhub.cropper.CropImageView

/** Binding of fragment_edit_photo_profile. */
class EditPhotoProfileBinding(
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
    val separator: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
