package app.capture.document.extras

/**
 * Intent extras between the screens that start a capture and the capture screens: the options go
 * in, the captured image files (paths) come back.
 */
object ExtraKeys {
    const val EXTRA_CAMERA_INPUT = "EXTRA_CAMERA_INPUT"
    const val EXTRA_FACE_INPUT = "EXTRA_FACE_INPUT"
    const val EXTRA_CAMERA_FRONT = "EXTRA_CAMERA_FRONT"
    const val EXTRA_CAMERA_BACK = "EXTRA_CAMERA_BACK"
}
