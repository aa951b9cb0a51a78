/*
 * Non-null estimated-departure values, adding a lateCheckoutAllowed flag that Eta lacks; the zone
 * field here is named timeZone.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

data class Etd(val startTime: String, val endTime: String,
               val guestResEtd: String, val propertyCheckoutTime: String,
               val timeZone: String, val message: String,
               val lateCheckoutAllowed: Boolean) : Serializable
