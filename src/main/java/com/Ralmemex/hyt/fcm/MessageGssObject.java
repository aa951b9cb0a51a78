package com.Ralmemex.hyt.fcm;

import com.google.gson.annotations.SerializedName;

/**
 * The "gss" object of a push payload (a JSON string in the message data): what the push is about
 * and, for a room-ready push, the room and key vendor.
 */
public class MessageGssObject {

    @SerializedName("type")
    private String type;

    @SerializedName("reservation_name_id")
    private String reservationNameId;

    @SerializedName("vendor")
    private String vendor;

    @SerializedName("room_number")
    private String roomNumber;

    @SerializedName("spirit_code")
    private String spiritCode;

    public String getType() {
        return type;
    }

    public String getReservationNameId() {
        return reservationNameId;
    }

    public String getVendor() {
        return vendor;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getSpiritCode() {
        return spiritCode;
    }
}
