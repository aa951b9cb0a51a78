/*
 * Amenity model with non-null fields, a typed AmenityType and a boolean active flag.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class AmenityInfo(
    val type: AmenityType,
    val label: String,
    val validFrom: String,
    val activeStatus: Boolean,
) : Serializable {
}
