/*
 * Gson model of an estimated arrival window, with guest and property check-in times, a timezone
 * and a message.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The guest_res_ETA key keeps its upper-case suffix, and Gson matches names case-sensitively, so
 * the annotation must match it exactly.
 */
data class EtaDto(@SerializedName("start_time")
                  var startTime: String? = null,
                  @SerializedName("end_time")
                  var endTime: String? = null,
                  @SerializedName("guest_res_ETA")
                  var guestResEta: String? = null,
                  @SerializedName("property_checkin_time")
                  var propertyCheckinTime: String? = null,
                  @SerializedName("timezone")
                  var timezone: String? = null,
                  @SerializedName("message")
                  var message: String? = null) : Serializable
