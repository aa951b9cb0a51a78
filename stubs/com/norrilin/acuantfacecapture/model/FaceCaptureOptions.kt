// Stand-in for the face capture SDK's options (colours, countdown, oval).
package com.norrilin.acuantfacecapture.model

import java.io.Serializable

/**
 * How the face capture looks: the countdown length (seconds; 0 takes the picture as soon as the
 * face is good), the oval colours for a good face, no face yet and a face out of place, the hint
 * text colours for the same three states, and whether the oval and the countdown are shown.
 */
data class FaceCaptureOptions(
    val totalCaptureTime: Int,
    val colorGood: Int,
    val colorDefault: Int,
    val colorError: Int,
    val colorTextGood: Int,
    val colorTextDefault: Int,
    val colorTextError: Int,
    val showOval: Boolean,
    val showCountdown: Boolean
) : Serializable
