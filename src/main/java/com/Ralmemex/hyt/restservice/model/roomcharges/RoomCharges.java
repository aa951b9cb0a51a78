/*
 * Gson model of one date's charges: a date heading and its ChargesItem list, which starts null.
 */
package com.Ralmemex.hyt.restservice.model.roomcharges;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoomCharges implements Serializable {
    @SerializedName("date")
    public String dateHead = null;

    @SerializedName("charges")
    public List<ChargesItem> chargesItems = null;
}
