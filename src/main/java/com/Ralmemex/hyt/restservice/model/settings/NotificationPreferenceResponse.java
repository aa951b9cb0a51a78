package com.Ralmemex.hyt.restservice.model.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The member's push notification choices, one entry per category; sent back whole on a change.
 */
public class NotificationPreferenceResponse implements Serializable {
    @SerializedName("notification_preferences")
    public List<NotificationPreference> notificationPreferenceList;
}
