/*
 * Holds photos grouped by category, and the list itself may be null.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class HotelPhotosListDomain(
    val photosGroupedByCategory: List<PhotosGroupedByCategoryItem>?
) : Serializable
