// Stand-in for the lock vendor's SDK (ASSA ABLOY Seos access): a response APDU: data then the two status bytes.
package com.assaabloy.seos.access.apdu;

import java.util.Arrays;

public class ApduResult {
    private final byte[] bytes;

    public ApduResult(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            throw new IllegalArgumentException("A response APDU holds at least the status word");
        }
        this.bytes = bytes.clone();
    }

    public boolean hasData() {
        return bytes.length > 2;
    }

    public byte[] data() {
        return Arrays.copyOf(bytes, bytes.length - 2);
    }

    public StatusWord status() {
        return StatusWord.fromBytes(bytes[bytes.length - 2] & 0xFF, bytes[bytes.length - 1] & 0xFF);
    }

    public byte[] toBytes() {
        return bytes.clone();
    }
}
