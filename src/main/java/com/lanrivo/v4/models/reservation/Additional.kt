/*
 * Non-null extra reservation details; the times are kept as plain strings, and sentToConcur
 * records whether concurId has been sent.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class Additional(
        var pageNumber: Int,
        var departureTime: String,
        var flightNumber: String,
        var estimatedArrivalTime: String,
        var concurId: String,
        var sentToConcur: Boolean) : Serializable
