/*
 * Static details of one hotel or resort as parsed by Gson: identifiers, brand, location names with
 * display variants, coordinates, ratings and feature flags. The HotelResort subclass only adds a
 * map position built from latitude and longitude, so these two doubles are what places a property
 * on the map.
 */
package com.Ralmemex.hyt.restservice.model.hotelsresorts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseHotelResort implements Serializable {
    @SerializedName("spirit_code") public String spiritCode;
    @SerializedName("property_name") public String propertyName;
    @SerializedName("property_type") public String propertyType;
    @SerializedName("brand_type") public String brandType;
    @SerializedName("brand") public String brand;
    @SerializedName("sub_region") public String subRegion;
    @SerializedName("state") public String state;
    @SerializedName("country") public String country;
    @SerializedName("region") public String region;
    /**
     * Coordinates are numbers here, while FindHotelResult keeps them as strings. A missing key
     * leaves 0.0, which is a real position rather than an absent one.
     */
    @SerializedName("latitude") public double latitude;
    @SerializedName("longitude") public double longitude;
    @SerializedName("points") public long points;
    @SerializedName("suppress_brand") public boolean suppressBrand;
    @SerializedName("exclude_brand_filter") public boolean excludeBrandFilter;
    @SerializedName("language_code") public String languageCode;
    @SerializedName("display_country") public String displayCountry;
    @SerializedName("display_state") public String displayState;
    @SerializedName("display_region") public String displayRegion;
    @SerializedName("display_sub_region") public String displaySubRegion;
    @SerializedName("updated_date") public String updatedDate;
    @SerializedName("image_url") public String imageUrl;
    @SerializedName("property_comment") public String propertyComment;
    @SerializedName("trip_advisor_rating") public String tripAdvisorRating;
    @SerializedName("trip_advisor_review_count") public long tripAdvisorReviewCount;
    /**
     * The boolean flags are false whenever their key is missing from the JSON.
     */
    @SerializedName("sonicast_enabled") public boolean isSonicastEnabled;
    /**
     * Parsed as int here, while FindHotelResult reads the same key as a String.
     */
    @SerializedName("gp_award_category") public int gpAwardCategory;
    @SerializedName("mobile_key_enabled") public boolean isMobileKeyEnabled;
    @SerializedName("online_cico_enabled") public boolean isOnlineCicoEnabled;
    @SerializedName("timezone") public String timezone;


    /**
     * This starts as an empty list, so callers can loop over it without a null check when the key
     * is absent. An explicit JSON null would still replace it with null.
     */
    @SerializedName("amenities") public List<String> amenities = new ArrayList<String> ();

}
