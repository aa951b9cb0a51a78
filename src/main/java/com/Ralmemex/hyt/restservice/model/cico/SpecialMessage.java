/*
 * Gson holder for optional message texts about a stay: group code, special code, loyalty info,
 * room directions and other specific info, each as a plain string.
 */
package com.Ralmemex.hyt.restservice.model.cico;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpecialMessage implements Serializable {

    @SerializedName("group_code_info")
    public String groupCodeInfo;

    @SerializedName("special_code_info")
    public String specialCodeInfo;

    @SerializedName("gold_passport_info")
    public String goldPassportInfo;

    @SerializedName("room_directions")
    public String roomDirections;

    @SerializedName("specific_info")
    public String specificInfo;
}
