// Stand-in for the ID-document capture SDK's document processing service (obfuscated g.b.c.a_2):
// creates a document instance, uploads a side's image to it (the SDK's ImageUploadTask) and reads the
// processed document back, over HTTP against the session's document endpoint (Endpoints' assureIdUrl);
// results are reported on the main thread.
package g.b.c;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.math.AuthHeaders;
import app.norrilin.tasks.ImageUploadTask;
import app.norrilin.tasks.listeners.UploadImageListener;
import com.norrilin.acuantcommon.model.NorrilinSession;
import com.norrilin.acuantcommon.model.StatusMessage;
import com.norrilin.acuantdocumentprocessing.model.IdOptions;
import com.norrilin.acuantdocumentprocessing.model.ProcessResult;
import com.norrilin.acuantdocumentprocessing.model.ResultBase;
import com.norrilin.acuantdocumentprocessing.model.ScanMode2;
import com.norrilin.acuantdocumentprocessing.model.l_2;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Creates a document instance; the listener gets its id. */
    public static void a(final IdOptions options, final g.b.c.c.h.a_2 listener) {
        new Thread(() -> {
            String id = null;
            StatusMessage error = null;
            try {
                JSONObject body = new JSONObject();
                body.put("AuthenticationSensitivity", options.sensitivity.label);
                body.put("ImageCroppingMode", 0);
                body.put("ProcessMode", 0);
                body.put("SubscriptionId", NorrilinSession.getInstance().serviceKey);
                id = request("POST", "/Instance", "application/json", body.toString().getBytes("UTF-8")).replace("\"", "");
            } catch (Exception e) {
                error = new StatusMessage(-1, e.getMessage());
            }
            final String instanceId = id;
            final StatusMessage err = error;
            MAIN.post(() -> listener.a(instanceId, err));
        }).start();
    }

    /** Reads the processed document of an instance. */
    public static void b(final String instanceId, final boolean deleteAfter, final g.b.c.c.h.c listener) {
        new Thread(() -> {
            ResultBase result;
            try {
                result = ProcessResult.parse(request("GET", "/" + instanceId, null, null));
                if (deleteAfter) {
                    request("DELETE", "/" + instanceId, null, null);
                }
            } catch (Exception e) {
                result = new ResultBase();
                result.error = new StatusMessage(-1, e.getMessage());
            }
            final ResultBase res = result;
            MAIN.post(() -> listener.a(res));
        }).start();
    }

    /**
     * Uploads one side's image to an instance through the SDK's upload task (ImageUploadTask), which
     * after a front side reads back the document's classification.
     */
    public static void c(final String instanceId, final l_2 data, final IdOptions options, final g.b.c.c.h.d listener) {
        new ImageUploadTask(options, instanceId, data, new UploadImageListener() {
            @Override
            public void onResult(StatusMessage status, ScanMode2 result) {
                listener.a(status, result);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static String request(String method, String path, String contentType, byte[] body) throws Exception {
        return send(method, NorrilinSession.getInstance().endpoints.getAssureIdUrl() + "/AssureIDService/Document" + path,
                contentType, body);
    }

    /**
     * One HTTP call of the SDK's services (this one's and the face match's, g.b.d.a_2) with the
     * session's authorization: the answer's text, or an exception that holds an error status.
     */
    public static String send(String method, String address, String contentType, byte[] body) throws Exception {
        NorrilinSession session = NorrilinSession.getInstance();
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setRequestProperty("Authorization", AuthHeaders.INSTANCE.buildAuthorization(session, true));
            conn.setRequestProperty("Accept", "application/json");
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
                in.close();
            }
            String text = buf.toString("UTF-8");
            if (code >= 400) {
                throw new Exception("HTTP " + code + " " + text);
            }
            return text;
        } finally {
            conn.disconnect();
        }
    }
}
