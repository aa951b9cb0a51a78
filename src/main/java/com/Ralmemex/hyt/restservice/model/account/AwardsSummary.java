/*
 * Splits award items into upgrades and free nights. Both lists start empty, so an absent key
 * leaves an empty list rather than null.
 */
package com.Ralmemex.hyt.restservice.model.account;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AwardsSummary
{
    @SerializedName("upgrades")
    public ArrayList<AwardItem> upgrades = new ArrayList<AwardItem>();

    @SerializedName("free_nights")
    public ArrayList<AwardItem> freeNights = new ArrayList<AwardItem>();
}
