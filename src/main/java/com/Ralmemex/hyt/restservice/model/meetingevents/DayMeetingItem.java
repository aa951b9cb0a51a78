/*
 * Gson model of one booked event on a day: its booking reference number and event name, with the
 * nested "meetings" array read into SubEventItem slots.
 */
package com.Ralmemex.hyt.restservice.model.meetingevents;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DayMeetingItem implements Serializable {
    @SerializedName("booking_reference_number")
    public String bookingReferenceNumber = null;

    @SerializedName("event_name")
    public String eventName = null;

    @SerializedName("meetings")
    public ArrayList<SubEventItem> subEventItemList = new ArrayList<>();
}
