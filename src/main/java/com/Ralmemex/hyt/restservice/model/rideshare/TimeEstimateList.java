/*
 * Gson target for a JSON object whose "times" array holds the time estimates.
 */
package com.Ralmemex.hyt.restservice.model.rideshare;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimeEstimateList {

    @SerializedName("times")
    public ArrayList<TimeEstimate> times;
}
