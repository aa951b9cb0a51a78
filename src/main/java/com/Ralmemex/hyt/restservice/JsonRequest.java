/*
 * Request type for JSON endpoints: it declares a JSON content type, sends the body as given, and
 * adds generated common headers at send time.
 */
package com.Ralmemex.hyt.restservice;

import com.Ralmemex.hyt.restservice.configuration.CommonHeadersKt;
import com.Ralmemex.hyt.restservice.configuration.HttpVerb;
import com.android.volley.AuthFailureError;

import java.util.Map;

public class JsonRequest<T> extends BaseRequest<T> {

    public JsonRequest(int httpMethod, String url, String body, Class<T> responseClass, ApiResponseHandler<T> listener) {
        super(httpMethod, url, body, responseClass, listener);
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=UTF-8";
    }


    /**
     * A null body means no body is sent. getBytes uses the platform default charset, which is
     * UTF-8 on Android and matches the declared type.
     */
    public byte[] getBody() throws AuthFailureError {
        if (this.body == null) {
            return null;
        }

        return this.body.toString().getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Recomputed on each call and merged into the shared map, so the session token set before
        // enqueue is included; entries from earlier calls stay unless overwritten.
        Map<String, String> ret = CommonHeadersKt.generateCommonHeaders(this.getUrl(), HttpVerb.fromCode(this.getMethod()), this.body, this.getTimeoutMs(), this.sessionToken, true, true);
        this.headers.putAll(ret);

        return super.getHeaders();
    }
}
