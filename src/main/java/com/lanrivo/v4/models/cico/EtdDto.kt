/*
 * Gson model of an estimated departure window, with guest and property check-out times, a
 * timezone, a message and a late-checkout flag.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * lateCheckoutAllowed is a nullable Boolean, so an absent key stays null rather than false;
 * timeZone reads the lower-case timezone key.
 */
data class EtdDto(@SerializedName("start_time")
                  var startTime: String? = null,
                  @SerializedName("end_time")
                  var endTime: String? = null,
                  @SerializedName("guest_res_ETD")
                  var guestResEtd: String? = null,
                  @SerializedName("property_checkout_time")
                  var propertyCheckoutTime: String? = null,
                  @SerializedName("timezone")
                  var timeZone: String? = null,
                  @SerializedName("message")
                  var message: String? = null,
                  @SerializedName("late_checkout_allowed")
                  var lateCheckoutAllowed: Boolean? = null) : Serializable
