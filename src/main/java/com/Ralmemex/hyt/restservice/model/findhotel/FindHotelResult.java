/*
 * One hotel in a search result, filled by Gson from response JSON, with a constructor that copies
 * another result field by field. Most fields map to snake-case keys. hotelCurrencyRoomRate and
 * checkinDate have no @SerializedName, so under Gson's default naming they bind only to keys
 * spelled like the field, and otherwise stay null until code sets them.
 */
package com.Ralmemex.hyt.restservice.model.findhotel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FindHotelResult implements Serializable {
    @SerializedName("city")
    public String city;

    @SerializedName("spirit_code")
    public String spiritCode;

    @SerializedName("property_name")
    public String hotelName;

    @SerializedName("brand_name")
    public String brandName;

    @SerializedName("property_type")
    public String propertyType;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("distance")
    public String distance;

    /**
     * This is stored as a long. A missing key leaves 0, which cannot be told apart from a real
     * zero.
     */
    @SerializedName("gp_points_required_per_night")
    public long gpPointAward;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("latitude")
    public String latitude;



    @SerializedName("room_rate")
    public RoomRates roomRate;
    public RoomRates hotelCurrencyRoomRate;
    @SerializedName("confidential")
    public boolean confidential;

    @SerializedName("confidential_title")
    public String confidentialTitle;

    @SerializedName("is_requested_property")
    public boolean isRequestedProperty;

    @SerializedName("status")
    public String status;

    @SerializedName("hotel_bookable_date")
    public String hotelBookableDate;

    public String checkinDate;


    @SerializedName("gp_award_category")
    public String gpAwardCategory;

    @SerializedName("limit_property_data_type")
    public String propertyDataType;

    @SerializedName("external_booking_url")
    public String externalBookingUrl;

    @SerializedName("verified_average_ratings")
    public String verifiedRatingsAverage;

    @SerializedName("verified_number_of_reviews")
    public long verifiedNumberOfReviews;

    @SerializedName("status_quick_book_alt_msg")
    public String statusQuickBookAltMsg;

    @SerializedName("hotel_rates_status")
    public String hotelRatesStatus;

    @SerializedName("rate_message")
    public String rateMessage;

    /**
     * Gson uses this no-argument constructor, so keys missing from the JSON leave Java default
     * values in their fields.
     */
    public FindHotelResult() {
    }

    /**
     * Copy constructor.
     */
    public FindHotelResult(FindHotelResult objRef) {
        // objRef must not be null, since the first field read would throw a NullPointerException.
        this.city = objRef.city;
        this.spiritCode = objRef.spiritCode;
        this.hotelName = objRef.hotelName;
        this.brandName = objRef.brandName;
        this.propertyType = objRef.propertyType;
        this.imageUrl = objRef.imageUrl;
        this.distance = objRef.distance;
        this.gpPointAward = objRef.gpPointAward;
        this.longitude = objRef.longitude;
        this.latitude = objRef.latitude;
        // Both room-rate references are shared with objRef, not cloned. Setting a field such as
        // gpPointAward on the copy's RoomRates therefore changes the original as well.
        this.roomRate = objRef.roomRate;
        this.hotelCurrencyRoomRate = objRef.hotelCurrencyRoomRate;
        this.confidential = objRef.confidential;
        this.confidentialTitle = objRef.confidentialTitle;
        this.isRequestedProperty = objRef.isRequestedProperty;
        this.status = objRef.status;
        this.hotelBookableDate = objRef.hotelBookableDate;
        this.checkinDate = objRef.checkinDate;
        this.gpAwardCategory = objRef.gpAwardCategory;
        this.propertyDataType = objRef.propertyDataType;
        this.externalBookingUrl = objRef.externalBookingUrl;
        this.verifiedRatingsAverage = objRef.verifiedRatingsAverage;
        this.verifiedNumberOfReviews = objRef.verifiedNumberOfReviews;
        this.statusQuickBookAltMsg = objRef.statusQuickBookAltMsg;
        this.hotelRatesStatus = objRef.hotelRatesStatus;
        this.rateMessage = objRef.rateMessage;
    }


}
