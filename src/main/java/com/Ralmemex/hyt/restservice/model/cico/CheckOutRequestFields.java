/*
 * Values sent to check out: a departure time string and an email address, under the etd and
 * email_address keys.
 */
package com.Ralmemex.hyt.restservice.model.cico;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckOutRequestFields implements Serializable{

    @SerializedName("etd")
    public String etd;

    @SerializedName("email_address")
    public String emailAddress;
}
