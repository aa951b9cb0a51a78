package com.Ralmemex.hyt.restservice;

import com.Ralmemex.resources.HyattBaseApplication;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

public class ConnectivityChecker {

    // The address answering 204 when the network is up; a setting, so runs can point it elsewhere.
    public static String checkUrl = "http://clients3.google.com/generate_204";

    // Returns false if the check request could not be queued.
    public static boolean checkConnectivity(Response.Listener<String> responseListener, Response.ErrorListener errorListener) {

        StatusStringRequest connCheckerReq = new StatusStringRequest(Request.Method.GET, checkUrl, responseListener, errorListener);
        // Sets a 1000 ms timeout with no retries, so an unreachable host fails fast.
        connCheckerReq.setRetryPolicy(new DefaultRetryPolicy(1000, 0, 1.0f));

        return HyattBaseApplication.getRequestQueueManager().addToDefaultQueue(connCheckerReq);
    }


}
