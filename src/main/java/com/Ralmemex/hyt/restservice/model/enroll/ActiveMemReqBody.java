/*
 * Request body for activating a member account, which Gson writes as JSON using the key in each
 * @SerializedName. The nested Address is written as a JSON object under the "address" key.
 */
package com.Ralmemex.hyt.restservice.model.enroll;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveMemReqBody implements Serializable {
    @SerializedName("member_number")
    public String memberNumber;

    @SerializedName("password")
    public String password;

    @SerializedName("phone")
    public String phone;

    @SerializedName("address")
    public Address address = null;

    public static class Address implements Serializable {
        @SerializedName("line1")
        public String address1;
        @SerializedName("line2")
        public String address2;
        @SerializedName("city")
        public String city;
        @SerializedName("primaryCity")
        public String primaryCity;
        @SerializedName("state")
        public String state;
        @SerializedName("primaryLine1")
        public String primaryLine1;
        @SerializedName("primaryLine2")
        public String primaryLine2;
        @SerializedName("country")
        public String country;
        @SerializedName("zip")
        public String zipCode;

    }



}
