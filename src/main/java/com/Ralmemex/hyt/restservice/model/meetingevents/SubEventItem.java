/*
 * Gson model of one meeting slot: start and end date-time strings, the function room and the
 * meeting name.
 */
package com.Ralmemex.hyt.restservice.model.meetingevents;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubEventItem implements Serializable {
    @SerializedName("start_date_time")
    public String startDateTime = null;

    @SerializedName("end_date_time")
    public String endDateTime = null;

    @SerializedName("function_room")
    public String functionRoom = null;

    @SerializedName("meeting_name")
    public String meetingName = null;

    /**
     * These last two fields carry no SerializedName, so Gson matches them by their Java names.
     */
    public String bookingReferenceNumber = null;

    public String eventName = null;
}
