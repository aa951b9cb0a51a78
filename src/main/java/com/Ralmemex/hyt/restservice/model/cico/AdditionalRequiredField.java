/*
 * Pairs a field key with its value, for use in a check-in request's additional required fields.
 */
package com.Ralmemex.hyt.restservice.model.cico;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdditionalRequiredField implements Serializable {

    @SerializedName("field")
    public String field;

    @SerializedName("value")
    public String value;

    /**
     * The empty constructor gives Gson and callers a blank instance, and the second sets both
     * values at once.
     */
    public AdditionalRequiredField() {}

    public AdditionalRequiredField(String field, String value) {
        this.field = field;
        this.value = value;
    }
}
