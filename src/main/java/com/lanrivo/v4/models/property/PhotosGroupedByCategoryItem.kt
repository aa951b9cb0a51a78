/*
 * Holds a category label and its photos as non-null RemoteImage values, unlike the nullable Dto
 * form.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class PhotosGroupedByCategoryItem(
    val categoryLabel: String,
    val photos: List<RemoteImage>
) : Serializable
