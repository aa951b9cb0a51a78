/*
 * Holds a public key string taken from a JSON response.
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSAKey implements Serializable {

    @SerializedName("publicKey")
    public String publicKey = null;
}
