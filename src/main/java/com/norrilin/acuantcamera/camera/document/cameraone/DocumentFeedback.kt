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
