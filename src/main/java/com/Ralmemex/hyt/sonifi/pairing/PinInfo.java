/*
 * Gson model holding the single "pin" value; toString prints a header line and then the pin.
 */
package com.Ralmemex.hyt.sonifi.pairing;

import com.google.gson.annotations.SerializedName;

public class PinInfo {

    @SerializedName("pin")
    public String pin;

    @Override
    public String toString() {
        return "PinInfo response" + "\n" + pin;
    }
}
