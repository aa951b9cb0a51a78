// Stand-in for the ID-document capture SDK's captured document data (obfuscated model.p): the picture
// of a side and the barcode text read from it, both unset until the camera fills them.
package com.norrilin.acuantdocumentprocessing.model;

import android.graphics.Bitmap;

public class p {
    public Bitmap image;
    public String barcodeString;
}
