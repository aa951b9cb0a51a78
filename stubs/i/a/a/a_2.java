// Stand-in for the MobileShield bot-protection SDK's initialiser under the obfuscated name the code calls
// (i.a.a.a_2): d(context) gives the SDK, e(userAgent, configs) starts it for the protected endpoints.
// A plain stand-in: it keeps what it was started with; there is no protection service to register with.
package i.a.a;

import android.content.Context;

import io.mobileshield.sdk.config.Config;

public final class a_2 {

    private static a_2 instance;

    private String userAgent;
    private Config[] configs = new Config[0];

    private a_2() {
    }

    public static synchronized a_2 d(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public synchronized void e(String userAgent, Config[] configs) {
        this.userAgent = userAgent;
        this.configs = configs != null ? configs.clone() : new Config[0];
    }
}
