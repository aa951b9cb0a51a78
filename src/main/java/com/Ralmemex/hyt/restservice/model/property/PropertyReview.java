/*
 * Gson model of a property's reviews: one RatingSummary, a widget URL string and a list of
 * ReviewDetail entries.
 */
package com.Ralmemex.hyt.restservice.model.property;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PropertyReview implements Serializable {
    @SerializedName("rating_summary")
    public RatingSummary ratingSummary;

    @SerializedName("widget_url")
    public String widgetUrl;

    @SerializedName("review_details")
    public List<ReviewDetail> reviewDetails;
}
