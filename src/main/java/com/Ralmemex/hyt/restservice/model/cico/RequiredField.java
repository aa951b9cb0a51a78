/*
 * Describes one extra input the check-in form asks for: its key, label text, type, start and end
 * values, default value and a validation pattern.
 */
package com.Ralmemex.hyt.restservice.model.cico;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequiredField implements Serializable {

    @SerializedName("field")
    public String field;

    @SerializedName("display_text")
    public String displayText;

    @SerializedName("type")
    public String type;

    @SerializedName("start_value")
    public String startValue;

    @SerializedName("end_value")
    public String endValue;

    @SerializedName("default_value")
    public String defaultValue;

    /**
     * This is held as a plain string, so it has to be compiled, for example with
     * java.util.regex.Pattern, before any input can be checked against it.
     */
    @SerializedName("regex_validation")
    public String regexValidation;
}
