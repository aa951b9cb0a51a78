/*
 * Holds a list of mobile key usage records whose fields Gson maps to JSON under the snake_case
 * names in @SerializedName. Each record nests a reservation part and a key part beside its event
 * time, vendor, action, status and message. Renaming a Java field leaves the JSON keys unchanged,
 * while changing an annotation changes them. All types here implement Serializable, so the whole
 * tree can also go through Java serialization.
 */
package com.Ralmemex.hyt.mobilekey.MobileKeyUsage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class MobileKeyUsageEDWData implements Serializable {

    public enum MobileKeyAction implements Serializable {
        REGISTER,
        UNREGISTER,
        CREATE_KEY,
        USE_KEY,
        CREATE_SUCCESS,
        USE_SUCCESS,
        CHECKOUT
    }

    public enum MobileKeyActionStatus implements Serializable {
        SUCCESS,
        FAILED
    }

    /**
     * Every field starts as an empty string rather than null.
     */
    public static class KeyEDW implements Serializable {
        @SerializedName("vendor_key_id")
        public String vendorKeyId = "";

        @SerializedName("ble_scan_status")
        public String bleScanStatus = "";

        @SerializedName("key_room_number")
        public String keyRoomNumber = ""; // Key actual room number

        /**
         * Kept apart from key_room_number so the key's room and the booked room can be compared.
         */
        @SerializedName("reservation_room_number")
        public String resvRoomNumber = ""; // Reservation room number
    }

    public static class ReservationEDW implements Serializable {
        @SerializedName("reservation_name_id")
        public String reservationId = "";

        @SerializedName("confirmation_number")
        public String confirmationNumber = "";

        @SerializedName("spirit_code")
        public String spiritCode = "";
    }

    /**
     * reservation and key start as empty objects, so their fields can be set without a null check;
     * the other fields start null until assigned.
     */
    public static class UsageRecord implements Serializable {
        @SerializedName("event_datetime")
        public DateTime eventDatetime;

        @SerializedName("vendor")
        public String vendor;

        @SerializedName("action")
        public MobileKeyAction action;

        @SerializedName("action_status")
        public MobileKeyActionStatus actionStatus;

        @SerializedName("action_message")
        public String actionMessage;

        @SerializedName("reservation")
        public ReservationEDW reservation = new ReservationEDW();

        @SerializedName("key")
        public KeyEDW key = new KeyEDW();
    }

    /**
     * Starts as an empty ArrayList, so records can be added straight away.
     */
    public List<UsageRecord> usageRecordsList = new ArrayList<>();
}
