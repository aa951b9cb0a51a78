/*
 * Departure time details read from JSON: window start and end, timezone, latest and property
 * checkout times, and the reservation's departure time, all as unparsed strings.
 */
package com.Ralmemex.hyt.restservice.model.cico;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Etd implements Serializable {

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("timezone")
    public String timezone;

    @SerializedName("latest_checkout_time")
    public String latestCheckoutTime;

    @SerializedName("property_checkout_time")
    public String propertyCheckoutTime;

    /**
     * The Java name keeps the JSON key's underscore and capital letters.
     */
    @SerializedName("guest_res_ETD")
    public String guestRes_ETD;

    @SerializedName("end_time")
    public String endTime;

}
