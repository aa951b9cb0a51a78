/*
 * Gson holder for a terms-and-conditions block, made of a title and its content text.
 */
package com.Ralmemex.hyt.restservice.model.cico;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TermsAndConditions implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

}
