/*
 * Gson shape of the check-in options: an arrival time window, a list of required fields, the card
 * on file, terms text, and two untyped lists.
 */
package com.Ralmemex.hyt.restservice.model.cico;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CheckInFields implements Serializable {

    @SerializedName("eta")
    public Eta eta;

    @SerializedName("required_fields")
    public List<RequiredField> requiredFields;

    @SerializedName("credit_card")
    public CreditCard creditCard;

    @SerializedName("terms_and_conditions")
    public TermsAndConditions termsAndConditions;

    /**
     * Because these are typed as Object, Gson fills them with maps, lists, strings, booleans or
     * Double numbers, whatever the JSON holds.
     */
    @SerializedName("amenities")
    public List<Object> amenities;

    @SerializedName("room_options")
    public List<Object> roomOptions;
}
