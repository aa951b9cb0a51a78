// Stand-in for the Embrace SDK's click instrumentation hooks (io.embrace.android.embracesdk.ViewSwazzledHooks):
// records each tapped view as a breadcrumb in the local log.
package io.embrace.android.embracesdk;

import android.util.Log;
import android.view.View;

public final class ViewSwazzledHooks {

    private ViewSwazzledHooks() {
    }

    public static final class OnClickListener {

        private OnClickListener() {
        }

        public static void _preOnClick(View.OnClickListener thiz, View view) {
            if (view == null) {
                return;
            }
            String name;
            try {
                name = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
            } catch (RuntimeException e) {
                name = view.getClass().getSimpleName();
            }
            Log.d("Embrace", "tap " + name);
        }
    }
}
