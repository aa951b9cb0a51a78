// Stand-in for Play Core's SplitCompatApplication (com.google.android.play.core.splitcompat): an
// Application that installs SplitCompat into its base context.
package com.google.android.play.core.splitcompat;

import android.app.Application;
import android.content.Context;

public class SplitCompatApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SplitCompat.install(this);
    }
}
