/*
 * Gson model of one review: the reviewer's trip type, name, title, text and date, plus the owner's
 * reply with its own title, author and date.
 */
package com.Ralmemex.hyt.restservice.model.property;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReviewDetail implements Serializable {
    @SerializedName("trip_type")
    public String tripType;

    @SerializedName("username")
    public String username;

    @SerializedName("user_title")
    public String userTitle;

    @SerializedName("user_published_date")
    public String userPublishedDate;

    @SerializedName("owner_published_date")
    public String ownerPublishedDate;

    @SerializedName("user_text")
    public String userText;

    /**
     * The only numeric field; a missing rating leaves the primitive at 0.0, which looks the same
     * as a real zero.
     */
    @SerializedName("rating")
    public double rating;

    @SerializedName("owner_title")
    public String ownerTitle;

    @SerializedName("owner_response")
    public String ownerResponse;

    @SerializedName("owner_author")
    public String ownerAuthor;
}
