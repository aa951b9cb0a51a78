/*
 * Hotel search criteria sent as a JSON request body and also stored inside saved recent searches.
 * Every field has @Expose except rateTypeText, so a Gson built to honour @Expose writes only the
 * request keys.
 */
package com.Ralmemex.hyt.restservice.model.findhotel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FindHotelReqBody implements Serializable {
    @Expose
    @SerializedName("location")
    public String location = null;
    @Expose
    @SerializedName("checkin_date")
    public String checkinDate = null;
    @Expose
    @SerializedName("checkout_date")
    public String checkoutDate = null;
    /**
     * The primitive counts start at one room and one adult. Gson always writes primitives, so
     * these keys are present even when code never sets them.
     */
    @Expose
    @SerializedName("num_rooms")
    public int numRooms = 1;
    @Expose
    @SerializedName("num_adults")
    public int numAdults = 1;
    @Expose
    @SerializedName("children_ages")
    public ArrayList<String> childrenAges = new ArrayList<>();

    @Expose
    @SerializedName("ada")
    public boolean ada = false;
    @Expose
    @SerializedName("rate_type")
    public String rateType = null;
    @Expose
    @SerializedName("special_offer")
    public String specialOffer = null;
    @Expose
    @SerializedName("group_num")
    public String groupNum = null;
    @Expose
    @SerializedName("show_gp_points")
    public boolean showGpPoints = false;

    @Expose
    @SerializedName("property_name")
    public String propertyName = null;

    /**
     * Not annotated with @Expose.
     */
    public String rateTypeText = null;


}
