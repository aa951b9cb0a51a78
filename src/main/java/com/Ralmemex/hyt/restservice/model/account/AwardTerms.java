/*
 * Pairs an award code with its terms-and-conditions text, both read by Gson from snake_case keys.
 */
package com.Ralmemex.hyt.restservice.model.account;

import com.google.gson.annotations.SerializedName;

public class AwardTerms
{
    @SerializedName("award_code")
    public String awardCode;

    @SerializedName("terms_and_conditions")
    public String termsAndConditions;
}
