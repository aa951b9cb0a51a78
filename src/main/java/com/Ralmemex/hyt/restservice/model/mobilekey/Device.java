/*
 * Gson model of a mobile-key device with id, name and a status string that two helpers test.
 */
package com.Ralmemex.hyt.restservice.model.mobilekey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Device implements Serializable {
    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("device_name")
    public String deviceName;

    @SerializedName("status")
    public String status;

    /**
     * Both helpers call equals on these constants rather than on status, so a null status gives
     * false instead of throwing.
     */
    public static String PENDING_STATUS = "PENDING";
    public static String AUTHORIZED_STATUS = "AUTHORIZED";

    public boolean isAuthorized() {
        return AUTHORIZED_STATUS.equals(this.status);
    }

    public boolean isPending() {
        return PENDING_STATUS.equals(this.status);
    }
}
