/*
 * Gson holder for one guest-posted image: its id, caption, nested image URLs and the uploader's
 * details. Every field starts as null and stays null when its JSON key is absent.
 */
package com.Ralmemex.hyt.restservice.model.contenthome;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuestImages implements Serializable {
    @SerializedName("id")
    public String imageId = null;

    @SerializedName("caption")
    public String caption = null;

    @SerializedName("images")
    public DetailImages detailImages = null;

    public UpLoader upLoader = null;

    /**
     * Holds the image's mobile and original variants, read from the nested images object.
     */
    public static class DetailImages implements Serializable {

        @SerializedName("mobile")
        public String mobileImage = null;

        @SerializedName("original")
        public String originalImage = null;
    }

    /**
     * The Java names differ from the JSON keys, so titleName comes from name and linkName comes
     * from username.
     */
    public static class UpLoader implements Serializable {

        @SerializedName("name")
        public String titleName = null;

        @SerializedName("username")
        public String linkName = null;

        @SerializedName("avatar_url")
        public String avatarUrl = null;
    }
}
