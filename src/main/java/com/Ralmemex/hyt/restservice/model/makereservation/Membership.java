/*
 * A type and value pair read from or written to JSON.
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Membership implements Serializable {
    @SerializedName("type")
    public String type;

    @SerializedName("value")
    public String value;
}
