/*
 * Describes one award for Gson, with text fields, registration and online-redemption flags, and
 * earned, redeemed and available counts. AwardsSummary groups these items into upgrades and free
 * nights.
 */
package com.Ralmemex.hyt.restservice.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AwardItem implements Serializable
{
    @SerializedName("member_award_category")
    public String awardCategory;
    @SerializedName("award_description")
    public String awardDescription;

    @SerializedName("award_code")
    public String awardCode;

    /**
     * Primitive flags and counts default to false and 0 when their keys are absent, so a missing
     * count reads the same as zero.
     */
    @SerializedName("award_registered")
    public boolean awardRegistered;

    @SerializedName("award_redeemable_online")
    public boolean awardRedeemableOnline;

    @SerializedName("award_expiration_date")
    public String awardExpirationDate;

    @SerializedName("awards_available")
    public int awardsAvailable;

    @SerializedName("award_redeemed")
    public int awardRedeemed;

    @SerializedName("awards_earned")
    public int awardsEarned;

    @SerializedName("stays_needed")
    public int staysNeeded;

    @SerializedName("title")
    public String title;

    /**
     * The rank is a string, so sorting by it compares text: "10" sorts before "9" unless callers
     * parse it.
     */
    @SerializedName("award_category_rank")
    public String awardCategoryRank;

    /**
     * Builds a debug string with string fields in single quotes and numbers and booleans bare. A
     * null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString()
    {
        return "AwardItem{" +
                "awardCategory='" + awardCategory + '\'' +
                ", awardDescription='" + awardDescription + '\'' +
                ", awardCode='" + awardCode + '\'' +
                ", awardRegistered=" + awardRegistered +
                ", awardRedeemableOnline=" + awardRedeemableOnline +
                ", awardExpirationDate='" + awardExpirationDate + '\'' +
                ", awardsAvailable=" + awardsAvailable +
                ", awardRedeemed=" + awardRedeemed +
                ", awardsEarned=" + awardsEarned +
                ", staysNeeded=" + staysNeeded +
                ", title='" + title + '\'' +
                ", awardCategoryRank='" + awardCategoryRank + '\'' +
                '}';
    }
}
