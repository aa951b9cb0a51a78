/*
 * Arrival time window read from JSON, with every time and zone kept as an unparsed string, so
 * callers must parse them before doing any time math.
 */
package com.Ralmemex.hyt.restservice.model.cico;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Eta implements Serializable {

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("zone_info")
    public String zoneInfo;

    @SerializedName("property_checkin_time")
    public String propertyCheckinTime;

    /**
     * The Java name keeps the JSON key's underscore and capital letters.
     */
    @SerializedName("guest_res_ETA")
    public String guestRes_ETA;

}
