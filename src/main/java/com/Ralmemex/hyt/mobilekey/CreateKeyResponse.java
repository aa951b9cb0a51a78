package com.Ralmemex.hyt.mobilekey;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a create-key request: the key id the lock vendor issued, the rooms it
 * opens and, for vendors whose key travels through the app, the key itself.
 */
public class CreateKeyResponse {
    @SerializedName("uuid")
    public String uuid;

    @SerializedName("spirit_code")
    public String spiritCode;

    @SerializedName("binary_key")
    public String binaryKey;

    @SerializedName("rooms")
    public List<ReservationRoom> rooms = new ArrayList<>();

    /** The key id under the name the Salto service reads it. */
    public String getId() {
        return uuid;
    }

    public static class ReservationRoom {
        @SerializedName("reservation_name_id")
        public String reservation;

        @SerializedName("room_number")
        public String roomNumber;

        public String getReservationNameId() {
            return reservation;
        }
    }
}
