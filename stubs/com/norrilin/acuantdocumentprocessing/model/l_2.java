// Stand-in for the ID-document capture SDK's evidence image data (obfuscated model.l_2): holds the
// JPEG bytes of one captured side and, for the back side, the barcode text read by the camera.
package com.norrilin.acuantdocumentprocessing.model;

public class l_2 {
    public final byte[] a;
    public final String b;

    public l_2(byte[] bytes) {
        this(bytes, null);
    }

    public l_2(byte[] bytes, String barcode) {
        this.a = bytes;
        this.b = barcode;
    }
}
