/*
 * Builds one device log entry for JSON: device identity and version, message, UTC time, type,
 * level, category and alert texts, plus optional error details and details of a web call. The
 * device type and log class start with fixed defaults, and the web details object always exists at
 * creation, so callers can set its fields without a null check.
 */
package com.Ralmemex.hyt.restservice.model.devicelog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class DeviceLogObj implements Serializable {

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("deviceVersionId")
    public String deviceVersionId;

    @SerializedName("messageText")
    public String messageText;

    @SerializedName("deviceUtcTime")
    public String deviceUtcTime;

    @SerializedName("type")
    public String type;

    @SerializedName("deviceLogLevel")
    public String deviceLogLevel;

    @SerializedName("category")
    public String category;

    @SerializedName("alert_title")
    public String alertTitle;

    @SerializedName("alert_message")
    public String alertMessage;

    /**
     * This default is sent unless a caller overwrites it.
     */
    @SerializedName("deviceType")
    public String deviceType = "Android";

    @SerializedName("deviceLogClass")
    public String deviceLogClass = "HyattViewController";

    @SerializedName("error_details")
    public DeviceLogErrorDetails errorDetails;

    /**
     * This nested object is created eagerly, so a JSON log entry includes a webDetails object even
     * when no web call was recorded.
     */
    @SerializedName("webDetails")
    public WebDetails webDetails = new WebDetails();

    /**
     * Records one HTTP exchange: request id, verb, URL, status, the headers and body in each
     * direction, and the call's duration.
     */
    public static class WebDetails implements Serializable {

        @SerializedName("webRequestId")
        public String webRequestId;

        @SerializedName("verb")
        public String verb;

        @SerializedName("url")
        public String url;

        @SerializedName("status")
        public String status;

        @SerializedName("requestHeaders")
        public Map<String, String> requestHeaders;

        @SerializedName("requestBody")
        public String requestBody;

        @SerializedName("responseHeaders")
        public Map<String, String> responseHeaders;

        @SerializedName("responseBody")
        public String responseBody;

        @SerializedName("duration")
        public float duration;
    }

}
