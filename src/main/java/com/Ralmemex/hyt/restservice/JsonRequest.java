package com.Ralmemex.hyt.restservice;

import com.Ralmemex.hyt.restservice.configuration.CommonHeaders;
import com.Ralmemex.hyt.restservice.configuration.HttpVerb;
import com.android.volley.AuthFailureError;

import java.util.Map;

/**
 * Adds the common signed headers and sends the body as UTF-8 JSON.
 */
public class JsonRequest<T> extends BaseRequest<T> {

    public JsonRequest(int httpMethod, String url, String body, Class<T> responseClass, ApiResponseHandler<T> listener) {
        super(httpMethod, url, body, responseClass, listener);
    }

    @Override
    public String l() {
        return "application/json;charset=UTF-8";
    }


    /**
     * A null body sends no payload. The body is encoded with the platform default charset.
     */
    public byte[] k() throws AuthFailureError {
        if (this.body == null) {
            return null;
        }

        return this.body.toString().getBytes();
    }

    @Override
    public Map<String, String> o() throws AuthFailureError {
        // Common headers are merged on every call and overwrite any stored entries with the same
        // keys.
        Map<String, String> ret = CommonHeaders.generateCommonHeaders(this.B(), HttpVerb.fromCode(this.p()), this.body, this.z(), this.sessionToken, true, true);
        this.headers.putAll(ret);

        return super.o();
    }
}
