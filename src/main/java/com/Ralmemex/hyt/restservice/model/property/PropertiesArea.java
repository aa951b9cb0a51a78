/*
 * Gson model pairing a property's name with its spirit code, read from property_name and
 * spirit_code.
 */
package com.Ralmemex.hyt.restservice.model.property;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PropertiesArea implements Serializable {
    @SerializedName("property_name")
    public String propertyName;

    @SerializedName("spirit_code")
    public String spiritCode;
}
