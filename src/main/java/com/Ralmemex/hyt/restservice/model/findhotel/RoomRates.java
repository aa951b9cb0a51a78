/*
 * Room price read from JSON as a currency code plus rate text.
 */
package com.Ralmemex.hyt.restservice.model.findhotel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomRates implements Serializable {

    @SerializedName("currency_code")
    public String currencyCode;
    @SerializedName("rate")
    public String rate;

    /**
     * This stays -1 until code sets it, which keeps it apart from a real 0.
     */
    public long gpPointAward = -1;
    public String rateMessage = null;

}
