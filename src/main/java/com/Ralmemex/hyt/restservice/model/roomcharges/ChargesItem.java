/*
 * Gson model of one charge line: description, amount and currency code; a missing amount stays 0.
 */
package com.Ralmemex.hyt.restservice.model.roomcharges;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChargesItem implements Serializable {
    @SerializedName("description")
    public String description = null;

    @SerializedName("amount")
    public double amount = 0;

    @SerializedName("currency_code")
    public String currency_code = null;
}
