package picker

/** Where the photo picker sends the member: the camera or the gallery. */
interface ProfileNavigationListener {
    fun launchGallery()
    fun launchCamera()
}
