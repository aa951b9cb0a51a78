/*
 * Gson wrapper that holds the departure-time details under the etd key.
 */
package com.Ralmemex.hyt.restservice.model.cico;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckOutFields implements Serializable{

    @SerializedName("etd")
    public Etd etd;

}
