/*
 * Token request body that sends only the card number, under "pan".
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReqCCTokenKnownBody implements Serializable {
    @SerializedName("pan")
    public String ccNumber = null;
}
