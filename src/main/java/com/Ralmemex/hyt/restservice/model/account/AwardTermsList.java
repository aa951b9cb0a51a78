/*
 * Wraps the awards_terms_list array. It starts empty, so a missing key yields an empty list, not
 * null.
 */
package com.Ralmemex.hyt.restservice.model.account;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AwardTermsList
{
    @SerializedName("awards_terms_list")
    public ArrayList<AwardTerms> awardsTermsList = new ArrayList<>();
}
