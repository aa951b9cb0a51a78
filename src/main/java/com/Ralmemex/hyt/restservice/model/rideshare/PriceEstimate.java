/*
 * One ride product's price estimate, parsed from JSON.
 */
package com.Ralmemex.hyt.restservice.model.rideshare;

import com.google.gson.annotations.SerializedName;

public class PriceEstimate {

    @SerializedName("product_id")
    public String productId;

    @SerializedName("currency_code")
    public String currencyCode;

    @SerializedName("display_name")
    public String displayName;

    /**
     * Text form of the estimate, kept alongside the numeric low and high bounds below.
     */
    @SerializedName("estimate")
    public String estimate;

    @SerializedName("low_estimate")
    public int lowEstimate;

    @SerializedName("high_estimate")
    public int highEstimate;

    /**
     * A missing key leaves this float at 0.
     */
    @SerializedName("surge_multiplier")
    public float surgeMultiplier;

    @SerializedName("duration")
    public int duration;

    @SerializedName("distance")
    public float distance;

}
