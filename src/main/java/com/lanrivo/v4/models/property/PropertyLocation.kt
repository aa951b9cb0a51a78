/*
 * Serializable property address whose text parts are required, while the Joda DateTimeZone
 * timezone and the coordinates are nullable.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable
import org.joda.time.DateTimeZone

data class PropertyLocation(
    val addressLine1: String,
    val addressLine2: String,
    val city: String,
    val stateProvince: String,
    val postalCode: String,
    val region: String,
    val country: String,
    val timezone: DateTimeZone?,
    val latLon: LatLon?,
    ) : Serializable
