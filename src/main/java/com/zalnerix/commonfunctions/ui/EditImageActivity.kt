/*
 * Lets the user crop, rotate and flip an image passed as the intent's data URI. The crop aspect
 * ratio and the final outcome depend on a mode read from the "ACTION_IMAGE_TYPE" parcelable.
 * Tapping save starts an asynchronous crop, and onCropImageComplete then takes one of two paths.
 * In profile mode it hands the cropped file name to EditViewModel and waits for viewModel.result,
 * whose observer finishes with RESULT_OK. In generic and URL modes it returns the cropped URI as
 * the result at once. A missing image URI, a crop error or the default mode ends with
 * RESULT_CANCELED.
 */
package com.zalnerix.commonfunctions.ui

import a7.ViewBindingHelper
import ab.FragmentHelper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import bi.ActionImageType
import ci.EditPhotoProfileBinding
import com.canhub.cropper.CropImageView
import com.proyecto.tgcustom.R
import gi.EditViewModel
import kh.NavigationActivity

/**
 * Mode codes compared against ActionImageType.type. DEFAULT_VALUE is used when the extra is absent
 * or carries no recognised mode.
 */
private const val DEFAULT_VALUE = 0
private const val PROFILE_EDIT_MODE = 1
private const val GENERIC_IMAGE_MODE = 2
private const val URL_IMAGE_MODE = 3

class EditImageActivity : NavigationActivity(), CropImageView.OnCropImageCompleteListener {

    private lateinit var binding: EditPhotoProfileBinding
    /**
     * Written in onCreate from the intent and read in onCropImageComplete to choose the outcome.
     */
    private var actionType: Int = DEFAULT_VALUE
    /**
     * Created lazily on first access, which happens in onCreate when result is observed. It lives
     * in this activity's ViewModelStore and comes from the Koin-backed factory.
     */
    private val viewModel: EditViewModel by ViewModelLazy(
        EditViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactory(this, FragmentHelper.getScope(this))
    )

    /**
     * A crop counts as successful when the result has no error. In profile mode, a content URI
     * ending in "/photo_1.jpg" passes "photo_1.jpg" to saveNewImageProfile. If the URI or its last
     * segment is null, nothing is saved and the activity stays open.
     */
    override fun onCropImageComplete
        (view: CropImageView, result: CropImageView.CropResult) {
        val isSuccessful = result.error == null
        val uri = result.uriContent
        // This branch does not finish. The activity closes only when resultObserver receives the
        // view model's result.
        if (isSuccessful && actionType == PROFILE_EDIT_MODE) {
            uri?.let { it ->
                it.lastPathSegment?.let { fileName -> viewModel.saveNewImageProfile(this, fileName) }
            }
        } else if (isSuccessful && actionType == GENERIC_IMAGE_MODE) {
            // Generic and URL modes return the same thing: RESULT_OK with the cropped image URI as
            // the intent data.
            setResult(
                RESULT_OK,
                Intent().also { resultIntent ->
                    resultIntent.data = uri
                }
            )
            finish()
        } else if (isSuccessful && actionType == URL_IMAGE_MODE) {
            setResult(
                RESULT_OK,
                Intent().also { resultIntent ->
                    resultIntent.data = uri
                }
            )
            finish()
        } else {
            // Reached on any crop error, and also for a successful crop in the default mode.
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun
        onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.fragment_edit_photo_profile, null, false)
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val btnEditPhotoClose = ViewBindingHelper.findChildViewById(R.id.btn_edit_photo_close, view) as ImageView?
            ?: throw missingView(R.id.btn_edit_photo_close)
        val btnEditPhotoFlipHorizontal =
            ViewBindingHelper.findChildViewById(R.id.btn_edit_photo_flip_horizontal, view) as ImageView?
                ?: throw missingView(R.id.btn_edit_photo_flip_horizontal)
        val btnEditPhotoFlipVertical =
            ViewBindingHelper.findChildViewById(R.id.btn_edit_photo_flip_vertical, view) as ImageView?
                ?: throw missingView(R.id.btn_edit_photo_flip_vertical)
        val btnEditPhotoRotate = ViewBindingHelper.findChildViewById(R.id.btn_edit_photo_rotate, view) as ImageView?
            ?: throw missingView(R.id.btn_edit_photo_rotate)
        val btnEditPhotoSave = ViewBindingHelper.findChildViewById(R.id.btn_edit_photo_save, view) as TextView?
            ?: throw missingView(R.id.btn_edit_photo_save)
        val cropImageView = ViewBindingHelper.findChildViewById(R.id.crop_image_view, view) as CropImageView?
            ?: throw missingView(R.id.crop_image_view)
        val guideline = ViewBindingHelper.findChildViewById(R.id.guideline, view) as Guideline?
            ?: throw missingView(R.id.guideline)
        val guideline2 = ViewBindingHelper.findChildViewById(R.id.guideline2, view) as Guideline?
            ?: throw missingView(R.id.guideline2)
        val progressBarLoading = ViewBindingHelper.findChildViewById(R.id.progressBar_loading, view) as ProgressBar?
            ?: throw missingView(R.id.progressBar_loading)
        // Looked up as a plain View, so no cast is needed.
        val separator = ViewBindingHelper.findChildViewById(R.id.separator, view)
            ?: throw missingView(R.id.separator)
        binding = EditPhotoProfileBinding(
            view as ConstraintLayout,
            btnEditPhotoClose,
            btnEditPhotoFlipHorizontal,
            btnEditPhotoFlipVertical,
            btnEditPhotoRotate,
            btnEditPhotoSave,
            cropImageView,
            guideline,
            guideline2,
            progressBarLoading,
            separator
        )
        setContentView(binding.root)

        // Observed with this activity as lifecycle owner. onDestroy also removes it explicitly.
        viewModel.result.observe(this, resultObserver)

        // A missing extras bundle or missing parcelable yields null, which falls back to
        // DEFAULT_VALUE.
        val action: ActionImageType? = intent.extras?.getParcelable("ACTION_IMAGE_TYPE")
        actionType = action?.type ?: DEFAULT_VALUE

        // Profile mode locks the crop frame's ratio, URL mode fixes it at 16:9, and generic and
        // default modes allow any ratio.
        when (actionType) {
            GENERIC_IMAGE_MODE -> {
                binding.cropImageView.setFixedAspectRatio(false)
            }
            PROFILE_EDIT_MODE -> {
                binding.cropImageView.setFixedAspectRatio(true)
            }
            URL_IMAGE_MODE -> {
                binding.cropImageView.apply {
                    setAspectRatio(16, 9)
                    setFixedAspectRatio(true)
                }
            }
            else -> {
                binding.cropImageView.setFixedAspectRatio(false)
            }
        }

        // Without a data URI there is nothing to edit, so the activity returns RESULT_CANCELED.
        val imageUri = intent?.data
        if (imageUri != null) {
            // The image loads asynchronously. The catch covers only an OutOfMemoryError thrown
            // during this call, and answers it with a toast and RESULT_CANCELED.
            try {
                binding.cropImageView.setImageUriAsync(imageUri)
            } catch (e: OutOfMemoryError) {
                Toast.makeText(this, R.string.txt_image_very_big, Toast.LENGTH_LONG).show()
                setResult(RESULT_CANCELED)
                finish()
            }
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }

        binding.apply {
            // Routes the crop result of croppedImageAsync to onCropImageComplete.
            cropImageView.setOnCropImageCompleteListener(this@EditImageActivity)
            btnEditPhotoClose.setOnClickListener { finish() }
            // Each tap rotates the image by another 90 degrees.
            btnEditPhotoRotate.setOnClickListener { binding.cropImageView.rotateImage(90) }
            btnEditPhotoFlipVertical.setOnClickListener { cropImageView.flipImageVertically() }
            btnEditPhotoFlipHorizontal.setOnClickListener { cropImageView.flipImageHorizontally() }
            // The listener is set again before cropping, so the result reaches
            // onCropImageComplete.
            btnEditPhotoSave.setOnClickListener {
                cropImageView.setOnCropImageCompleteListener(this@EditImageActivity)
                cropImageView.croppedImageAsync()
            }
        }
    }

    /**
     * Any emission, whatever its value, hides the loading bar and closes the screen with
     * RESULT_OK.
     */
    private val resultObserver = Observer<Any?> {
        binding.progressBarLoading.visibility = View.GONE
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Removes the observer before the superclass tears down the activity.
     */
    public override fun onDestroy() {
        viewModel.result.removeObserver(resultObserver)
        super.onDestroy()
    }
}
