/*
 * Gson holder for HTTP error details attached to a device log entry: the status code, its
 * description and an error message.
 */
package com.Ralmemex.hyt.restservice.model.devicelog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceLogErrorDetails implements Serializable {

    @SerializedName("http_error_code")
    public int httpErrorCode;

    @SerializedName("http_error_description")
    public String httpErrorDescription;

    @SerializedName("error_message")
    public String error_message;

}
