/*
 * Gson model of one room preference, a preference type paired with a room code, with equals and
 * hashCode both built on those two fields so instances match by value in lists and hash-based
 * collections.
 */
package com.Ralmemex.hyt.restservice.model.roompreference;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomPreference implements Serializable {
    @SerializedName("preference_type")
    public String preferenceType;

    @SerializedName("room_code")
    public String roomCode;
    /**
     * Lets an instance be built empty, as Gson does when a no-argument constructor exists.
     */
    public RoomPreference() {

    }

    public RoomPreference(String preferenceType, String roomCode) {
        this.preferenceType = preferenceType;
        this.roomCode = roomCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomPreference)) {
            return false;
        }

        RoomPreference id = (RoomPreference) obj;

        // Null type or code values are compared as equal only to null, as in hashCode.
        return (preferenceType == null ? id.preferenceType == null : preferenceType.equals(id.preferenceType))
                && (roomCode == null ? id.roomCode == null : roomCode.equals(id.roomCode));
    }

    /**
     * Seed 17 and multiplier 31, with 0 for a null field, keep the hash consistent with equals;
     * for example both fields null gives 31 * (31 * 17) = 16337.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (preferenceType == null ? 0 : preferenceType.hashCode());
        result = 31 * result + (roomCode == null ? 0 : roomCode.hashCode());
        return result;
    }
}
