/*
 * Card token read from JSON under the capitalised key "Token".
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecvCCToken implements Serializable {

    @SerializedName("Token")
    public String token = null;
}
