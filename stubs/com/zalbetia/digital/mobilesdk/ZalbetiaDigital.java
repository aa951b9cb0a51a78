// Stand-in for the Zalbetia Digital feedback SDK's entry class (com.zalbetia.digital.mobilesdk.ZalbetiaDigital):
// init checks the API token and reports on the main thread; listeners and custom parameters are kept.
// With no survey service here no survey or form is ever shown, so the listeners get no events.
package com.zalbetia.digital.mobilesdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class ZalbetiaDigital {

    private static boolean initialized;
    private static MDInterceptV3Listener interceptListener;
    private static MDFormListener formListener;
    private static MDFeedbackListener feedbackListener;
    private static final Map<String, Object> customParameters = new HashMap<>();

    private ZalbetiaDigital() {
    }

    public static void init(Application application, String apiToken, final MDResultCallback callback) {
        final boolean valid = application != null && apiToken != null && !apiToken.trim().isEmpty();
        synchronized (ZalbetiaDigital.class) {
            initialized = valid;
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                callback.onSuccess();
            } else {
                callback.onError(new MDExternalError("Invalid application or API token"));
            }
        });
    }

    public static synchronized void setInterceptV3Listener(MDInterceptV3Listener listener) {
        interceptListener = listener;
    }

    public static synchronized void setFormListener(MDFormListener listener) {
        formListener = listener;
    }

    public static synchronized void setFeedbackListener(MDFeedbackListener listener) {
        feedbackListener = listener;
    }

    public static synchronized void setCustomParameters(Map<String, Object> parameters) {
        customParameters.clear();
        if (parameters != null) {
            customParameters.putAll(parameters);
        }
    }
}
