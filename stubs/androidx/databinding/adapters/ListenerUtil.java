// Stand-in for androidx.databinding.adapters.ListenerUtil (databinding-adapters, not on Maven
// Central): remembers the listener an adapter last set on a view so it can be replaced. The view
// itself holds the listener; this table only refers to it weakly.
package androidx.databinding.adapters;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

class ListenerUtil {
    private static final WeakHashMap<View, Map<String, WeakReference<Object>>> sListeners =
            new WeakHashMap<View, Map<String, WeakReference<Object>>>();

    private ListenerUtil() {
    }

    /** Stores listener for view under key and returns the one stored before, or null. */
    @SuppressWarnings("unchecked")
    static <T> T trackListener(View view, T listener, String key) {
        synchronized (sListeners) {
            Map<String, WeakReference<Object>> listeners = sListeners.get(view);
            if (listeners == null) {
                if (listener == null) {
                    return null;
                }
                listeners = new HashMap<String, WeakReference<Object>>();
                sListeners.put(view, listeners);
            }
            WeakReference<Object> oldRef = listener == null
                    ? listeners.remove(key)
                    : listeners.put(key, new WeakReference<Object>(listener));
            return oldRef == null ? null : (T) oldRef.get();
        }
    }
}
