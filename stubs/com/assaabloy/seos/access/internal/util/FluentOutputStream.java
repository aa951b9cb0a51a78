// Stand-in for the lock vendor's SDK (ASSA ABLOY Seos access): a byte stream whose writes chain.
package com.assaabloy.seos.access.internal.util;

import java.io.ByteArrayOutputStream;

public class FluentOutputStream {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public FluentOutputStream write(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public FluentOutputStream write(int b) {
        out.write(b);
        return this;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
