// Stand-in for the ID-document capture SDK's document camera feedback (what a frame shows).
package com.norrilin.acuantcamera.camera.document.cameraone

/**
 * What the document scanner found in one frame.
 */
enum class DocumentFeedback {
    NoDocument,
    SmallDocument,
    BadDocument,
    GoodDocument,
    Barcode
}
