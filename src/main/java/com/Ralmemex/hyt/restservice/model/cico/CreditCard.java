/*
 * Card data read from the check-in options: a last-four-digits string, a code and a legal
 * disclaimer text.
 */
package com.Ralmemex.hyt.restservice.model.cico;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditCard implements Serializable {

    @SerializedName("last_four_digits")
    public String lastFourDigits;

    @SerializedName("code")
    public String code;

    @SerializedName("legal_disclaimer")
    public String legalDisclaimer;
}
