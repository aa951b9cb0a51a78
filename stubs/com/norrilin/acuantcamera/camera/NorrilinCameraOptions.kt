// Stand-in for the ID-document capture SDK's document camera options (the builder under the
// obfuscated names its callers use).
package com.norrilin.acuantcamera.camera

import java.io.Serializable

/**
 * How the document camera looks and times its countdown: the bracket colours while the document
 * is not yet aligned, too far, held and being captured, the hint colours, and the time each
 * countdown digit shows. Built with [a_2] (the names its callers use).
 */
class NorrilinCameraOptions private constructor(
    val timeInMsPerDigit: Int,
    val colorBracketAlign: Int,
    val colorBracketCloser: Int,
    val colorBracketHold: Int,
    val colorBracketCapturing: Int,
    val colorHold: Int,
    val colorCapturing: Int
) : Serializable {

    /**
     * Builder: j time per digit, d align and f closer bracket colours, g hold and e capturing
     * bracket colours, i hold and h capturing hint colours, a builds.
     */
    class a_2 {
        private var timeInMsPerDigit = 900
        private var colorBracketAlign = 0xFF000000.toInt()
        private var colorBracketCloser = 0xFFFF0000.toInt()
        private var colorBracketHold = 0xFFFFFF00.toInt()
        private var colorBracketCapturing = 0xFF00FF00.toInt()
        private var colorHold = 0xFFFFFF00.toInt()
        private var colorCapturing = 0xFF00FF00.toInt()

        fun j(timeInMsPerDigit: Int): a_2 = apply { this.timeInMsPerDigit = timeInMsPerDigit }
        fun d(color: Int): a_2 = apply { colorBracketAlign = color }
        fun f(color: Int): a_2 = apply { colorBracketCloser = color }
        fun g(color: Int): a_2 = apply { colorBracketHold = color }
        fun e(color: Int): a_2 = apply { colorBracketCapturing = color }
        fun i(color: Int): a_2 = apply { colorHold = color }
        fun h(color: Int): a_2 = apply { colorCapturing = color }

        fun a(): NorrilinCameraOptions = NorrilinCameraOptions(
            timeInMsPerDigit, colorBracketAlign, colorBracketCloser, colorBracketHold,
            colorBracketCapturing, colorHold, colorCapturing
        )
    }
}
