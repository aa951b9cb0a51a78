// Stand-in for Play Core's SplitCompat (com.google.android.play.core.splitcompat): this build ships every
// module inside the base app, so the code and resources of an installed module are already reachable and
// installing them into a context has nothing left to add.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public final class SplitCompat {

    private SplitCompat() {
    }

    public static boolean install(Context context) {
        return context != null;
    }

    public static boolean installActivity(Context context) {
        return context != null;
    }
}
