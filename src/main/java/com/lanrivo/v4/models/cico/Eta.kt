/*
 * Non-null estimated-arrival values, with the same six fields as EtaDto.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

data class Eta(val startTime: String, val endTime: String,
               val guestResEta: String, val propertyCheckinTime: String,
               val timezone: String, val message: String) : Serializable
