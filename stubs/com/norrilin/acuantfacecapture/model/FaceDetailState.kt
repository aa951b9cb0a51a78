// Stand-in for the face capture SDK's face state (what the face tracker makes of a frame).
package com.norrilin.acuantfacecapture.model

/**
 * What the face tracker makes of the face in the current frame.
 */
enum class FaceDetailState {
    NONE,
    FACE_TOO_CLOSE,
    FACE_TOO_FAR,
    FACE_NOT_IN_FRAME,
    FACE_ANGLE_TOO_SKEWED,
    FACE_MOVED,
    FACE_GOOD_DISTANCE
}
