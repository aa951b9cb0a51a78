/*
 * Queues a GET on the image queue that hands the raw response bytes to the listener; when offline,
 * nothing is queued and the listener never hears back.
 */
package com.Ralmemex.hyt.restservice;

import com.Ralmemex.resources.HyattBaseApplication;
import com.android.volley.Request;

public class BytesRequestApi {

    public static void fetchBytes(String url, ApiResponseHandler<byte[]> listener) {

        final RawBytesRequest request = new RawBytesRequest(Request.Method.GET, url, "", listener, null);

        HyattBaseApplication.getRequestQueueManager().addToImageQueue(request);
    }
}
