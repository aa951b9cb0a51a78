/*
 * One ride product's time estimate, with the estimate held as an int.
 */
package com.Ralmemex.hyt.restservice.model.rideshare;

import com.google.gson.annotations.SerializedName;

public class TimeEstimate {

    @SerializedName("product_id")
    public String productId;

    @SerializedName("display_name")
    public String displayName;

    @SerializedName("estimate")
    public int estimate;

}
