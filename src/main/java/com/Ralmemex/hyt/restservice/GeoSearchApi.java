package com.Ralmemex.hyt.restservice;

import com.Ralmemex.hyt.restservice.model.rideshare.PriceEstimateList;
import com.Ralmemex.hyt.restservice.model.rideshare.TimeEstimateList;
import com.Ralmemex.resources.HyattBaseApplication;

import java.util.Locale;

/**
 * The ride service's estimates: the pickup times of its products near a place, and the price of a
 * ride between two places. Both are GET requests on the default queue; the listener gets the list.
 */
public class GeoSearchApi {

    /**
     * The ride service's API; a var, so a run can point it elsewhere.
     */
    public static String baseUrl = "https://rides.example/v1.2";

    public static void searchByLocation(double sourceLatitude, double sourceLongitude, final ApiResponseHandler<TimeEstimateList> listener, final String tag) {
        String url = String.format(Locale.US, "%s/estimates/time?start_latitude=%f&start_longitude=%f",
                baseUrl, sourceLatitude, sourceLongitude);
        JsonRequest<TimeEstimateList> request = new JsonRequest<>(0, url, null, TimeEstimateList.class, listener);
        request.setTag(tag);
        HyattBaseApplication.getRequestQueueManager().addToDefaultQueue(request);
    }

    public static void searchByCoordinates(double sourceLatitude, double sourceLongitude, final double destLatitude, final double destLongitude, final ApiResponseHandler<PriceEstimateList> listener, final String tag) {
        String url = String.format(Locale.US,
                "%s/estimates/price?start_latitude=%f&start_longitude=%f&end_latitude=%f&end_longitude=%f",
                baseUrl, sourceLatitude, sourceLongitude, destLatitude, destLongitude);
        JsonRequest<PriceEstimateList> request = new JsonRequest<>(0, url, null, PriceEstimateList.class, listener);
        request.setTag(tag);
        HyattBaseApplication.getRequestQueueManager().addToDefaultQueue(request);
    }
}
