// The AsymmetricGridView library's Utils (com.felipecsl.asymmetricgridview:library 2.0.1 on the class
// path) under the obfuscated name the code calls (com.felipecsl.asymmetricgridview.library.b): a(context,
// dp) is Utils.dpToPx.
package com.felipecsl.asymmetricgridview.library;

import android.content.Context;

public final class b {

    private b() {
    }

    public static int a(Context context, float dp) {
        return Utils.dpToPx(context, dp);
    }
}
