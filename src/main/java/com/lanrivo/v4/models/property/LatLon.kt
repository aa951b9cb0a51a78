package com.lanrivo.v4.models.property

import java.io.Serializable

/**
 * A map position in degrees.
 */
data class LatLon(
    val latitude: Double,
    val longitude: Double
) : Serializable
