/*
 * One category label with its non-null list of attractions.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class CategorizedAttractions(
    val category: String,
    val attractions: List<Attraction>
) : Serializable
