/*
 * Gson model for pairing details, holding the pairing id, secret, television id, site code, guest
 * and self link together with the device IP and Wi-Fi flag, all read from JSON as strings.
 */
package com.Ralmemex.hyt.sonifi.pairing;

import com.google.gson.annotations.SerializedName;

public class PairingDetails {

    @SerializedName("id")
    public String pairingId;

    @SerializedName("secret")
    public String secret;

    @SerializedName("television_id")
    public String televisionId;

    @SerializedName("site_code")
    public String siteCode;

    @SerializedName("guest")
    public String guest;

    @SerializedName("device_ip")
    public String deviceIp;

    @SerializedName("wifi_flag")
    public String wifiFlag;

    @SerializedName("_links")
    public Links links;

    @Override
    public String toString() {
        // Null string fields print as "null", but links.self.href is dereferenced, so a missing
        // "_links" or "self" entry throws NullPointerException.
        return "id: " + pairingId +"\n"
                + "secret: " + secret + "\n"
                + "television_id: " + televisionId + "\n"
                + "site_code: " + siteCode + "\n"
                + "guest: " + guest + "\n"
                + "device_ip: " + deviceIp + "\n"
                + "wifi_flag: " + wifiFlag + "\n"
                + "Links: " + links.self.href;
    }
}
