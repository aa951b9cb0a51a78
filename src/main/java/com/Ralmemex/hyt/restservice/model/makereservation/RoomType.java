/*
 * Room type code and room count for a reservation. The count stays 0 until code sets it.
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomType implements Serializable {
    @SerializedName("code")
    public String code;

    @SerializedName("room_count")
    public int roomCount;
}
