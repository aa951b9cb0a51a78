/*
 * Immutable offer record with non-null text fields. Its get…Text functions return the stored
 * strings unchanged.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class PropertyOffer(
    val offerCode: String,
    val corporateOffer: String,
    val label: String,
    val description: String,
    val startDate: String,
    val endDate: String,
    val termsAndConditions: String,
    private val bookable: Boolean
) : Serializable {
    fun getLabelText(): String = label
    fun getDescriptionText(): String = description
    fun getStartDateText(): String = startDate
    fun getEndDateText(): String = endDate
}
