package photo

/** Where a photo may come from once its permissions are answered: camera, gallery, or none (denied). */
enum class PhotoState { CAMERA, GALLERY, DENIED }
