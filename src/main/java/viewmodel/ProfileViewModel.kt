package viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import xl.SessionRepository

/** The profile's name label and the photo picked to be cropped and saved as the profile photo. */
class ProfileViewModel(val userRepository: SessionRepository) : ViewModel() {
    val singleProfileLiveData = MutableLiveData<String>()

    /** A picked or taken photo waiting to be cropped (EditImageActivity, type 1); null once started. */
    val photoToEdit = MutableLiveData<Uri?>()

    /** Whether the last permission request was answered with both permissions. */
    var permissionsGranted = false
        private set

    fun onPermissionRequested() {
        permissionsGranted = true
    }

    fun onClickUri(uri: Uri) {
        photoToEdit.value = uri
    }

    /** The screen asks for permissions itself; the next answer is the one that counts. */
    fun onClickCapture() {
        permissionsGranted = false
    }

    fun toggleEditProfilePhoto() = onClickCapture()

    /** The screen opens the wallet itself; nothing is kept for it here. */
    fun toggleWallet() = Unit
}
