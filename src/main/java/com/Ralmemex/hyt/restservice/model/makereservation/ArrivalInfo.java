/*
 * Arrival details attached to a booking request.
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArrivalInfo implements Serializable {

    /**
     * The strings start empty rather than null, so Gson writes them even when code never sets
     * them.
     */
    @SerializedName("airline")
    public String airline = "";


    @SerializedName("flight_number")
    public int flightNumber = 0;

    @SerializedName("flight_arrival_time")
    public String flightArrivalTime = "";


}
