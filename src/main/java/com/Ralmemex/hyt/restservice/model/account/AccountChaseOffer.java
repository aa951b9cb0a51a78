/*
 * Holds two tag lines and a call-to-action URL and type for an offer. Gson fills each field from
 * the snake_case key named in its annotation, and absent keys leave fields null.
 */
package com.Ralmemex.hyt.restservice.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountChaseOffer implements Serializable{

    @SerializedName("template_id")
    public String templateId;
    @SerializedName("tag_line1")
    public String tagLine1;
    @SerializedName("tag_line2")
    public String tagLine2;
    @SerializedName("cta_url")
    public String ctaUrl;
    @SerializedName("cta_type")
    public String ctaType;

}
