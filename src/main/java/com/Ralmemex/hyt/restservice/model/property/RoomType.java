/*
 * Gson model of a room type with name, description, code, images and an amenities string.
 */
package com.Ralmemex.hyt.restservice.model.property;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoomType implements Serializable {
    /**
     * The JSON key "name" lands in roomTypeName.
     */
    @SerializedName("name")
    public String roomTypeName;

    @SerializedName("description")
    public String description;

    @SerializedName("code")
    public String code;

    /**
     * The single URL and the list come from separate keys, and nothing here keeps them in step.
     */
    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("image_urls")
    public List<String> imageUrls;

    @SerializedName("room_amenities")
    public String roomAmenities;
}
