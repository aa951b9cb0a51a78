/*
 * Base Volley request that sends an optional string body, decodes the response into the caller's
 * class, and hands results to an ApiResponseHandler that serves as both success and error
 * listener. On success it stores the X-Authorization token in SessionCache and masks both auth
 * headers. On error it masks them too, so header dumps in error details show **** instead.
 * Subclasses extend getHeaders by filling the shared headers map before calling super.
 */
package com.Ralmemex.hyt.restservice;

import androidx.annotation.CallSuper;

import com.Ralmemex.hyt.appstate.SessionCache;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import m.a.a_2;

public class BaseRequest<T> extends Request<T> {

    protected Gson gson;
    protected String body;
    protected Class<T> responseClass = null;
    protected Response.Listener<T> successListener;
    protected ApiResponseHandler<T> listener;
    /**
     * A 60-second timeout with no retries: a slow request fails once with a TimeoutError rather
     * than being resent.
     */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 0, 1.0F);
    protected String sessionToken;

    protected Map<String, String> headers = new HashMap<String, String>();

    public BaseRequest(int verb, String url, String body, Class<T> responseClass, ApiResponseHandler<T> listener) {
        // The handler doubles as Volley's error listener, so failures reach
        // ApiResponseHandler.onErrorResponse.
        super(verb, url, listener);
        // The retryPolicy field is already initialized here, because field initializers run right
        // after super returns.
        this.setRetryPolicy(retryPolicy);
        this.responseClass = responseClass;
        this.body = body;
        // gson is an instance field and always null at this point. If building it throws, it stays
        // null, and parsing later ends in the NullPointerException branch as a VolleyError.
        if (gson == null) {
            try {
                gson = new GsonBuilder().create();
            } catch (Exception e) {
            }
        }

        this.listener = listener;
        this.successListener = listener;

        // Gives the handler the URL it shows in error details and logs.
        if (listener != null) {
            listener.setUrl(url);
        }

        long start_time = System.currentTimeMillis();
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError p1) {

        if (p1 != null) {

            a_2.c(p1,"parseNetworkError");
            NetworkResponse networkResponse = p1.networkResponse;
            Map<String, String> headers = (networkResponse == null) ?  new HashMap<String, String>() :   networkResponse.headers;
            String authTokenHeaderKey = "X-Authorization";

            if (headers.containsKey(authTokenHeaderKey)) {
                headers.put(authTokenHeaderKey, "****");
            }

            String reauthHeaderKey = "X-Reauthentication";

            if (headers.containsKey(reauthHeaderKey)) {
                headers.put(reauthHeaderKey, "****");
            }
        }
        return p1;
    }

    public void setSessionToken(final String token) {
        this.sessionToken = token;
    }

    @Override
    protected void deliverResponse(T response) {
        // Success goes to ApiResponseHandler.onResponse, which runs onStart before onSuccess.
        if (this.successListener != null) {
            this.successListener.onResponse(response);
        }

    }

    @CallSuper
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (body == null) {
            return super.getBody();
        }
        try {
            return body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return super.getBody();
        }
    }


    @Override
    protected Response<T> parseNetworkResponse(final NetworkResponse p1) {
        NetworkResponse response = p1;
        try {
            String json = new String(p1.data, HttpHeaderParser.parseCharset(p1.headers));
            a_2.d("[parseNetworkResponse] http response json :" + json);

            Map<String, String> headers = response.headers;

            String authTokenHeaderKey = "X-Authorization";
            if (headers.containsKey(authTokenHeaderKey)) {
                String authToken = headers.get(authTokenHeaderKey);
                SessionCache.getInstance().setAuthToken(authToken);
                headers.put(authTokenHeaderKey, "****");
            }

            String reauthHeaderKey = "X-Reauthentication";
            if (headers.containsKey(reauthHeaderKey)) {
                headers.put(reauthHeaderKey, "****");
            }

            if (this.responseClass.equals(String.class)) {
                return Response.success((T) json, HttpHeaderParser.parseCacheHeaders(response));
            } else if (this.responseClass.equals(byte[].class)) {
                return Response.success((T) response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            return Response.success(gson.fromJson(json, this.responseClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (NullPointerException e) {
            e.printStackTrace();
            return Response.error(new VolleyError(e));
        }
    }
}
