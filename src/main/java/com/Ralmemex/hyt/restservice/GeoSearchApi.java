package com.Ralmemex.hyt.restservice;

import com.Ralmemex.hyt.restservice.model.rideshare.PriceEstimateList;
import com.Ralmemex.hyt.restservice.model.rideshare.TimeEstimateList;

/**
 * Both methods have empty bodies: they send nothing and never call the listener.
 */
public class GeoSearchApi {

    public static void searchByLocation(double sourceLatitude, double sourceLongitude, final ApiResponseHandler<TimeEstimateList> listener, final String tag) {

    }

    public static void searchByCoordinates(double sourceLatitude, double sourceLongitude, final double destLatitude, final double destLongitude, final ApiResponseHandler<PriceEstimateList> listener, final String tag) {

    }
}
