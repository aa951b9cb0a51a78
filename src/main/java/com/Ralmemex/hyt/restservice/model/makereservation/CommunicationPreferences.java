/*
 * Wrapper that Gson fills with a list of named communication settings, each either enabled or not.
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunicationPreferences {

    @SerializedName("receive_communication")
    public List<EmailInfoBean> receiveCommunication;

}
