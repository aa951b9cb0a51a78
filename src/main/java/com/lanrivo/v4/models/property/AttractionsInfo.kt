/*
 * Attraction data with non-null fields: an overview text plus attractions grouped by category.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class AttractionsInfo(
    val overviewDescription: String,
    val categorizedAttractionsList: List<CategorizedAttractions>
) : Serializable
