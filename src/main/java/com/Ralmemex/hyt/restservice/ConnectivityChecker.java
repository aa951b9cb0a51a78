package com.Ralmemex.hyt.restservice;

import com.Ralmemex.hyt.BaseApplication;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

public class ConnectivityChecker {

    // Returns false if the check request could not be queued.
    public static boolean checkConnectivity(Response.Listener<String> responseListener, Response.ErrorListener errorListener) {

        StatusStringRequest connCheckerReq = new StatusStringRequest(Request.Method.GET, "http://clients3.google.com/generate_204", responseListener, errorListener);
        // Sets a 1000 ms timeout with no retries, so an unreachable host fails fast.
        connCheckerReq.setRetryPolicy(new DefaultRetryPolicy(1000, 0, 1.0f));

        return BaseApplication.getRequestQueueManager().addToDefaultQueue(connCheckerReq);
    }


}
