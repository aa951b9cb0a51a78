/*
 * Plain Gson data for the guest: each public field is read and written under its @SerializedName
 * key, and Serializable lets the whole block go through Java serialization.
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Guest block of a booking or a change: the name and address in Latin letters, the name and
 * address in local script (primary*), and the membership numbers.
 */
public class Guest implements Serializable {
    @SerializedName("prefix")
    public String prefix;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("email")
    public String email;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("address1")
    public String address1;

    @SerializedName("address2")
    public String address2;

    @SerializedName("city")
    public String city;

    @SerializedName("state_province")
    public String stateProvince;

    @SerializedName("postal_code")
    public String postalCode;

    @SerializedName("country")
    public String country;

    /**
     * Only the names, the two address lines and the city have local-script copies; state, postal
     * code, country, e-mail and telephone are sent once.
     */
    @SerializedName("primary_first_name")
    public String primaryFirstName;

    @SerializedName("primary_last_name")
    public String primaryLastName;

    @SerializedName("primary_address1")
    public String primaryAddress1;

    @SerializedName("primary_address2")
    public String primaryAddress2;

    @SerializedName("primary_city")
    public String primaryCity;

    /**
     * Starting empty means a guest built in code sends an empty array, since Gson by default drops
     * null fields.
     */
    @SerializedName("membership")
    public List<Membership> membership = new ArrayList<>();
}
