/*
 * Single-method callback through which an asynchronous result is handed back as an Android Bundle.
 */
package com.Ralmemex.hyt.callback;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(Bundle b);
}
