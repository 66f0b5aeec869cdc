/*
 * Hosts the compose screen for saving a workout session and attaches a photo to it. Choosing
 * camera or gallery on SaveSessionScreen requests permissions. The permission result sets
 * photoState, whose setter opens the matching picker, and the picker's result sets photoUri, whose
 * setter copies it into the view model.
 */
package com.zalnerix.workout.activities

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import base.ViewBindingActivity
import contracts.CameraContract
import contracts.GalleryContract
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permissions.PermissionContract
import permissions.StoragePermissionContract
import photo.PhotoState
import theme.AppTheme
import viewmodels.SaveWorkoutSessionViewModel

class SaveWorkoutSessionActivity : ViewBindingActivity() {

	private val viewModel: SaveWorkoutSessionViewModel by viewModel {
		// The !! throws when the intent has no workoutId, at the first use of viewModel, since the
		// delegate is lazy.
		parametersOf(intent.extras?.getString("workoutId")!!)
	}
	private var photoUri: Uri? = null
		set(value) {
			field = value
			viewModel.photo = value
		}

	/** Once the permissions are answered, opens the camera or the gallery it allows. */
	private var photoState: PhotoState? = null
		set(value) {
			field = value
			if (value == PhotoState.CAMERA) cameraLauncher.launch(Unit)
			if (value == PhotoState.GALLERY) galleryLauncher.launch(Unit)
		}

	private val requiredPermissions = arrayOf(
		Manifest.permission.CAMERA,
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			Manifest.permission.READ_MEDIA_IMAGES
		} else {
			Manifest.permission.READ_EXTERNAL_STORAGE
		}
	)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContent {
			AppTheme {
				// Camera requests both permissions; the gallery path requests only the storage
				// one, which copyOfRange(1, 2) takes from index 1.
				SaveSessionScreen(activity = this, viewModel = viewModel) { camera ->
					if (camera) permissionLauncher.launch(requiredPermissions) else storagePermissionLauncher.launch(requiredPermissions.copyOfRange(1, 2))
				}
			}
		}
	}

	/**
	 * Registered while the activity is constructed, as registerForActivityResult must run before
	 * it starts; a null result returns early and keeps the current photoUri.
	 */
	private val cameraLauncher = registerForActivityResult(CameraContract()) { result ->
		photoUri = result?.last() ?: return@registerForActivityResult
	}

	private val galleryLauncher = registerForActivityResult(GalleryContract()) { result ->
		photoUri = result?.last() ?: return@registerForActivityResult
	}

	private val permissionLauncher = registerForActivityResult(PermissionContract()) { state ->
		photoState = state?.first
	}

	private val storagePermissionLauncher =
		registerForActivityResult(
			StoragePermissionContract()
		) { state ->
			photoState = state?.first
		}
}
