// Stand-in for the ID-document capture SDK's facial match service (obfuscated g.b.d.a_2): sends the
// document face and the selfie as JPEGs to the session's face match endpoint and reports the parsed
// result (or its error) on the main thread; the call is the document service's (g.b.c.a_2.send).
package g.b.d;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.norrilin.acuantcommon.model.NorrilinSession;
import com.norrilin.acuantcommon.model.StatusMessage;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

public class a_2 {

    public static final class a {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        public static void a(final g.b.d.b.a_2 data, final g.b.d.c.a_2 listener) {
            new Thread(() -> {
                final g.b.d.b.b result = new g.b.d.b.b();
                try {
                    JSONObject settings = new JSONObject();
                    settings.put("SubscriptionId", NorrilinSession.getInstance().serviceKey);
                    JSONObject body = new JSONObject();
                    body.put("Data", new JSONObject()
                            .put("ImageOne", jpegBase64(data.a))
                            .put("ImageTwo", jpegBase64(data.b)));
                    body.put("Settings", settings);
                    JSONObject json = new JSONObject(post(body.toString().getBytes("UTF-8")));
                    result.a = json.optBoolean("IsMatch");
                    result.b = json.optString("TransactionId", null);
                    result.c = json.optInt("Score");
                } catch (Exception e) {
                    result.d = new StatusMessage(-1, e.getMessage());
                }
                MAIN.post(() -> listener.a(result));
            }).start();
        }

        private static String jpegBase64(Bitmap bitmap) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }

        private static String post(byte[] body) throws Exception {
            return g.b.c.a_2.send("POST", NorrilinSession.getInstance().endpoints.getDataApiUrl() + "/facematch",
                    "application/json; charset=UTF-8", body);
        }
    }
}
