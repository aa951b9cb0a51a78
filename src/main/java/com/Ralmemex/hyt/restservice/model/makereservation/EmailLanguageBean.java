/*
 * Holds the preferred-language value read from or written to JSON.
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmailLanguageBean implements Serializable {
    @SerializedName("preferred_language")
   public String language;
}
