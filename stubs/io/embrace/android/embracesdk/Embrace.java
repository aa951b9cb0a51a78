// Stand-in for the Embrace crash-reporting SDK's entry class (io.embrace.android.embracesdk.Embrace):
// a plain local recorder of the session's user, personas, timed moments and logged errors; nothing
// leaves the device.
package io.embrace.android.embracesdk;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Embrace {

    private static final String TAG = "Embrace";
    private static final Embrace INSTANCE = new Embrace();

    private volatile boolean started;
    private String userIdentifier;
    private String username;
    private final Set<String> personas = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Map<String, Long> openEvents = Collections.synchronizedMap(new HashMap<>());

    private Embrace() {
    }

    public static Embrace getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        if (started) {
            Log.w(TAG, "Embrace has already started");
            return;
        }
        started = true;
        Log.i(TAG, "Embrace started for " + context.getPackageName());
    }

    public void startEvent(String name) {
        openEvents.put(name, SystemClock.elapsedRealtime());
    }

    public void endEvent(String name) {
        Long start = openEvents.remove(name);
        if (start == null) {
            Log.w(TAG, "endEvent without startEvent: " + name);
            return;
        }
        Log.i(TAG, "moment " + name + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
    }

    public void setUserIdentifier(String userId) {
        userIdentifier = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserPersona(String persona) {
        personas.add(persona);
    }

    public void clearAllUserPersonas() {
        personas.clear();
    }

    /**
     * allowScreenshot is ignored here, and the properties only end up in the logcat line, whereas
     * the Embrace SDK itself uses allowScreenshot to decide whether to attach a screenshot to the
     * logged error.
     */
    public void logError(Throwable throwable, String message, Map<String, Object> properties, boolean allowScreenshot) {
        Log.e(TAG, message + (properties != null ? " " + properties : ""), throwable);
    }
}
