/*
 * Request body asking for a card token: the card number under "pan", the card type, and the expiry
 * month and year as strings, each null until set.
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReqCCTokenBody implements Serializable {
    @SerializedName("pan")
    public String ccNumber = null;
    @SerializedName("type")
    public String type = null;
    @SerializedName("expMonth")
    public String expireMonth = null;
    @SerializedName("expYear")
    public String expireYear = null;
}
