/*
 * Converts a PropertyDetailV4 into a FavoriteDetailV4, taking the identity fields from generalInfo
 * and the address fields from its location.
 */
package com.lanrivo.v4.models.favorite

import com.lanrivo.v4.models.property.PropertyDetailV4

fun PropertyDetailV4.toFavoriteDetailV4(): FavoriteDetailV4 {
    val location = generalInfo.location
    val imageUrls = mutableListOf<String>()
    // The main image goes first, then the photo URLs in order, with no deduplication: one main
    // image plus two photos gives three entries.
    imageUrls.add(generalInfo.imageUrl)
    imageUrls.addAll(photosOverview.map { it.url })
    return FavoriteDetailV4(
        generalInfo.spiritCode,
        generalInfo.fullName,
        location.addressLine1,
        location.city,
        location.stateProvince,
        location.postalCode,
        imageUrls
    )
}
