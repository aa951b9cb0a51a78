/*
 * Serializable wrapper for AmenityInfo items; the list itself may be null.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class AmenitiesListDomain(
    val amenities: List<AmenityInfo>?,
) : Serializable
