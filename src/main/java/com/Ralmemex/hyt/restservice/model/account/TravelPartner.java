/*
 * Holds a travel partner's code and name from JSON, plus a selection flag that defaults to false.
 */
package com.Ralmemex.hyt.restservice.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TravelPartner implements Serializable {

    @SerializedName("partner_code")
    public String partnerCode;
    @SerializedName("partner_name")
    public String partnerName;

    @Expose
    public boolean isSelected = false;


}
