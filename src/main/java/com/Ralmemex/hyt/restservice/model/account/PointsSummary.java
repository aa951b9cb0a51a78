/*
 * Summarises the points of one activity: base and total points as longs, nights and spend figures
 * as strings, and a list of bonus entries.
 */
package com.Ralmemex.hyt.restservice.model.account;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PointsSummary {

    /**
     * The counts are longs that default to 0 when absent, so a zero total cannot tell missing data
     * from a real zero.
     */
    @SerializedName("base_points")
    public long basePoints = 0;

    @SerializedName("total_points")
    public long totalPoints = 0;

    @SerializedName("qualify_nights")
    public String qualifyNights = null;

    @SerializedName("earn_eligible_spend")
    public String earnEligibleSpend = null;

    @SerializedName("award_eligible_spend")
    public String awardEligibleSpend = null;

    /**
     * Starts empty, so code can iterate it without a null check when the key is absent.
     */
    @SerializedName("bonus")
    public ArrayList<BonusPoints> bonus = new ArrayList<>();

    /**
     * One bonus line, with a description and its point amount, defaulting to null and 0.
     */
    public static class BonusPoints {
        @SerializedName("description")
        public String description = null;

        @SerializedName("points")
        public long points = 0;
    }
}
