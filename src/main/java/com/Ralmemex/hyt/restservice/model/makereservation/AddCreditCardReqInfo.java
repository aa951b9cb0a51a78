/*
 * JSON request body for adding a credit card, with the expiry month and year held as strings.
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddCreditCardReqInfo implements Serializable {
    @SerializedName("card_number")
    public String cardNumber = null;
    @SerializedName("type")
    public String type = null;
    @SerializedName("expiry_month")
    public String expiry_month = null;
    @SerializedName("expiry_year")
    public String expiry_year = null;

    /**
     * This is false unless set, and Gson always writes this primitive key.
     */
    @SerializedName("primary_card")
    public boolean primaryCard = false;

}
