/*
 * Gson model of a response carrying the room_preferences list of RoomPreference values.
 */
package com.Ralmemex.hyt.restservice.model.roompreference;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoomPreferenceResponse implements Serializable {
    @SerializedName("room_preferences")
    public List<RoomPreference> roomPreferenceList;
}
