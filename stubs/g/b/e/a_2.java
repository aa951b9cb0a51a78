// Stand-in for the ID-document capture SDK's liveness credential check (obfuscated g.b.e.a_2):
// reports on the main thread whether the current session holds credentials that liveness calls
// can use (a valid token, or a client key and secret), or an error when there is no session.
package g.b.e;

import android.os.Handler;
import android.os.Looper;

import com.norrilin.acuantcommon.model.NorrilinSession;

public class a_2 {

    public static final class a {
        public static void a(final g.b.e.d.a.a_2 listener) {
            final NorrilinSession session = NorrilinSession.getInstance();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (session == null) {
                    listener.a(-1, "SDK not initialized");
                } else {
                    listener.b((session.tokenInfo != null && session.tokenInfo.isValid())
                            || (session.clientKey != null && session.clientSecret != null));
                }
            });
        }
    }
}
