/*
 * Holds display content for an offer: tag lines, headline, image, and call-to-action text, URL and
 * type. A flag controls display when no reservations exist. Gson fills each field from the
 * snake_case key in its annotation.
 */
package com.Ralmemex.hyt.restservice.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeStaysChaseOffer implements Serializable {

    @SerializedName("template_id")
    public String templateId;
    /**
     * A primitive boolean, so it reads false when the key is absent, the same as an explicit
     * false.
     */
    @SerializedName("show_without_reservations")
    public boolean showWithoutReservations;
    @SerializedName("tag_line1")
    public String tagLine1;
    @SerializedName("tag_line2")
    public String tagLine2;
    @SerializedName("cta_url")
    public String ctaUrl;
    @SerializedName("cta_type")
    public String ctaType;
    @SerializedName("headline")
    public String headline;
    @SerializedName("cta_text")
    public String ctaText;
    @SerializedName("image_url")
    public String imageUrl;


}
