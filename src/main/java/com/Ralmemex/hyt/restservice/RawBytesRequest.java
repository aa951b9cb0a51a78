/*
 * JSON-style request that delivers the response as raw bytes regardless of content. It is never
 * cached, and caller-supplied headers are layered over the common ones.
 */
package com.Ralmemex.hyt.restservice;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class RawBytesRequest extends JsonRequest<byte[]> {

    private Map<String, String> customHeaders;

    public RawBytesRequest(int method, String url, String body, ApiResponseHandler<byte[]> listener, HashMap<String, String> customHeaders) {
        // The null response class is never read, because parseNetworkResponse below bypasses
        // BaseRequest's parsing.
        super(method, url, body, null, listener);
        this.setShouldCache(false);
        this.successListener = listener;
        this.customHeaders = customHeaders;
        this.body = body;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        Map<String, String> headers = response.headers;

        // Always succeeds with the body bytes, whatever their content type.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copies the common headers first, so custom entries win on the same key without entering
        // the shared map.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        if (customHeaders != null) {
            headers.putAll(customHeaders);
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        return customHeaders;
    }
}
