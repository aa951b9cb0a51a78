/*
 * String request whose result is the HTTP status code rather than the body; ConnectivityChecker
 * uses it.
 */
package com.Ralmemex.hyt.restservice;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

class StatusStringRequest extends StringRequest {

    public StatusStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(final NetworkResponse p1) {
        // Example: a 204 reply delivers "204" to the listener, and the body is ignored.
        String body = Integer.toString(p1.statusCode);
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(p1));
    }
}
