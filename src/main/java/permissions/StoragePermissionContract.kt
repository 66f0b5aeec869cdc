package permissions

import photo.PhotoState

/** Asks for the permission to read images: granted gives GALLERY. */
class StoragePermissionContract : PermissionContract(PhotoState.GALLERY)
