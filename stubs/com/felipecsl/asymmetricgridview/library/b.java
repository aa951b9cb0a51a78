// Stand-in for the AsymmetricGridView library's Utils under the obfuscated name the code calls
// (com.felipecsl.asymmetricgridview.library.b): a(context, dp) converts dp to pixels.
package com.felipecsl.asymmetricgridview.library;

import android.content.Context;

public final class b {

    private b() {
    }

    public static int a(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
