// Stand-in for the MobileShield bot-protection SDK's MobileShield (mobile.shield.sdk.MobileShield): the
// OkHttp interceptor it hands out would add the service's device tokens to protected requests; with no
// protection service here it passes every request through unchanged.
package mobile.shield.sdk;

import android.content.Context;

import okhttp3.Interceptor;

public final class MobileShield {

    private static MobileShield instance;

    private MobileShield() {
    }

    public static synchronized MobileShield getInstance(Context context) {
        if (instance == null) {
            instance = new MobileShield();
        }
        return instance;
    }

    public Interceptor obtainInterceptor() {
        return chain -> chain.proceed(chain.request());
    }
}
