/*
 * Gson target for a JSON object whose "prices" array holds the price estimates.
 */
package com.Ralmemex.hyt.restservice.model.rideshare;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PriceEstimateList {

    @SerializedName("prices")
    public ArrayList<PriceEstimate> prices;
}
