/*
 * Gson model of aggregate review figures: total and verified review counts as longs, plus both
 * averages.
 */
package com.Ralmemex.hyt.restservice.model.property;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingSummary implements Serializable {
    @SerializedName("number_of_reviews")
    public long numberOfReviews;

    @SerializedName("verified_number_of_reviews")
    public long verifiedNumberOfReviews;

    /**
     * Averages arrive as strings, not numbers, so arithmetic on them needs parsing first.
     */
    @SerializedName("ratings_average")
    public String ratingsAverage;

    @SerializedName("verified_ratings_average")
    public String verifiedRatingsAverage;
}
