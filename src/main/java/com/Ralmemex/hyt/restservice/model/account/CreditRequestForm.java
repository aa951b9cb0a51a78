/*
 * Carries the fields of one credit request as public strings. Each field maps to the snake_case
 * key in its annotation, and unset fields stay null.
 */
package com.Ralmemex.hyt.restservice.model.account;

import com.google.gson.annotations.SerializedName;

public class CreditRequestForm {

    @SerializedName("spirit_code")
    public String spiritCode;
    @SerializedName("request_type")
    public String requestType;
    @SerializedName("frequent_flyer_partner")
    public String frequentFlyerPartner;
    @SerializedName("frequent_flyer_number")
    public String frequentFlyerNumber;
    /**
     * Check-in and check-out dates are plain strings, so the caller must supply the format the
     * receiver expects.
     */
    @SerializedName("checkin_date")
    public String checkinDate;
    @SerializedName("checkout_date")
    public String checkoutDate;
    @SerializedName("credit_type")
    public String creditType;
    @SerializedName("bonus_code")
    public String bonusCode;
    @SerializedName("comment")
    public String comment;
}
