/*
 * Request body for making a reservation, which Gson writes as JSON. The nested payment, guest,
 * room type, arrival and associate blocks are created up front, so callers can fill their fields
 * directly without null checks.
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.lanrivo.v4.models.custompayment.RatePlan;
import com.google.gson.annotations.SerializedName;
import com.lanrivo.v4.models.reservation.AssociateDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MakeReserReqBody implements Serializable {

    /**
     * These pre-built objects are always written, even when empty. Under Gson's default settings,
     * the null strings further down are dropped.
     */
    @SerializedName("payment")
    public Payment payment = new Payment();

    @SerializedName("guest")
    public Guest guest = new Guest();


    @SerializedName("checkin_date")
    public String checkinDate = null;

    @SerializedName("checkout_date")
    public String checkoutDate = null;

    @SerializedName("spirit_code")
    public String spiritCode = null;

    /**
     * This defaults to one adult. The room count is held in roomType, not here.
     */
    @SerializedName("num_adults")
    public int numAdults = 1;

    @SerializedName("children_ages")
    public List<String> childrenAges = new ArrayList<String>();

    @SerializedName("room_type")
    public RoomType roomType = new RoomType();

    @SerializedName("arrival_info")
    public ArrivalInfo arrivalInfo = new ArrivalInfo();

    @SerializedName("comment")
    public String comment = null;


    @SerializedName("special_requests")
    public List<String> specialRequests = new ArrayList<>();

    @SerializedName("special_offer")
    public String specialOffer = null;

    @SerializedName("group_num")
    public String groupNum = null;
    @SerializedName("show_gp_points")
    public boolean showGpPoints = false;

    @SerializedName("ada")
    public boolean ada = false;

    /**
     * Unlike the other lists, this one starts null, so Gson leaves it out of the JSON until code
     * assigns a list.
     */
    @SerializedName("rate_plans")
    public List<RatePlan> ratePlans;

    @SerializedName("rate_identifier")
    public String rateIdentifier;

    @SerializedName("rate_type")
    public String rateType = null;

    @SerializedName("send_to_concur")
    public boolean sendToConcur = false;

    @SerializedName("concur_id")
    public String concurId = null;

    @SerializedName("associate_details_info")
    public AssociateDetailInfo associateDetailInfo = new AssociateDetailInfo("");

}
