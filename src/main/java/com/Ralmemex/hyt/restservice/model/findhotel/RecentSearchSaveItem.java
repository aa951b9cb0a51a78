/*
 * A saved recent search: the save time and category as strings plus the full FindHotelReqBody. All
 * three fields carry @Expose, so the nested request is written under the same Expose filtering.
 */
package com.Ralmemex.hyt.restservice.model.findhotel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecentSearchSaveItem implements Serializable {
    @Expose
    @SerializedName("save_time")
    public String saveTime = null;
    @Expose
    @SerializedName("category_type")
    public String categoryType = null;
    @Expose
    @SerializedName("find_hotel_req_body")
    public FindHotelReqBody findHotelReqBody = null;
}
