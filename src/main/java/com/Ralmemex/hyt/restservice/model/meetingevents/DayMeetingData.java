/*
 * Gson model of one day's meetings, holding the day's "date" string and its "meetings" array,
 * which starts as an empty list.
 */
package com.Ralmemex.hyt.restservice.model.meetingevents;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DayMeetingData implements Serializable {
    @SerializedName("date")
    public String date = null;

    @SerializedName("meetings")
    public ArrayList<DayMeetingItem> dayMeetingItemList = new ArrayList<>();
}
