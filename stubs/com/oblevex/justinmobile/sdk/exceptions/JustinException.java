// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): failure of a lock operation with its numeric code.
package com.oblevex.justinmobile.sdk.exceptions;

public class JustinException extends Exception {
    private final int code;

    public JustinException(int code) {
        super("JustinException " + code);
        this.code = code;
    }

    /** The error code. */
    public int a() {
        return code;
    }
}
