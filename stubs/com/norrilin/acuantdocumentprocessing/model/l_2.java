// Stand-in for the ID-document capture SDK's evidence image data (obfuscated model.l_2): holds the
// JPEG bytes of one captured side (b()) and, for the back side, the barcode text read by the camera (a()).
package com.norrilin.acuantdocumentprocessing.model;

public class l_2 {
    private final byte[] bytes;
    private final String barcode;

    public l_2(byte[] bytes) {
        this(bytes, null);
    }

    public l_2(byte[] bytes, String barcode) {
        this.bytes = bytes;
        this.barcode = barcode;
    }

    public String a() {
        return barcode;
    }

    public byte[] b() {
        return bytes;
    }
}
