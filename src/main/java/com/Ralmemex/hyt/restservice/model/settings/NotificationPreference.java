package com.Ralmemex.hyt.restservice.model.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One notification category (e.g. "world_of_hyatt") and whether the member wants it.
 */
public class NotificationPreference implements Serializable {
    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("enabled")
    public boolean enabled;
}
