/*
 * Gson model of reservation search criteria: confirmation numbers, guest first and last name, and
 * card numbers.
 */
package com.Ralmemex.hyt.restservice.model.reservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Criteria implements Serializable {
    /**
     * Both lists start empty, so a caller building a search can add to them without creating them
     * first.
     */
    @SerializedName("confirmation_numbers")
    public List<String> confirmationNumbers = new ArrayList<String>();

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("credit_card_numbers")
    public List<String> creditCardNumbers = new ArrayList<String>();
}
