/*
 * Gson holder for one hotel image: its id, path, option name, caption, alt text and category, each
 * as a string that starts as null.
 */
package com.Ralmemex.hyt.restservice.model.contenthome;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotelImages implements Serializable {

    @SerializedName("image_id")
    public String imageId = null;

    @SerializedName("image_path")
    public String imagePath = null;

    @SerializedName("option_name")
    public String optionName = null;

    @SerializedName("caption")
    public String caption = null;

    @SerializedName("alt_text")
    public String altText = null;

    @SerializedName("category")
    public String category = null;
}
