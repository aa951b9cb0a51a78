/*
 * Receives the property promo list from a JSON response and turns it into domain PropertyPromos
 * wrapped in ApiResult.Success. toPropertyPromos sends each DTO through toPropertyPromo, which
 * replaces every null field with an empty string.
 */
package com.Ralmemex.hyt.restservice.model.offers

import com.google.gson.annotations.SerializedName
import com.lanrivo.v4.models.ApiResult
import java.io.Serializable

class OffersPropertyResponseDto : Serializable {

    /**
     * This stays null when the response has no property_promos key. It is private, so callers
     * reach the data only through toPropertyPromos.
     */
    @SerializedName("property_promos")
    private var propertyPromos: List<PropertyPromoDto>? = null

    private fun toPropertyPromo(propertyPromo: PropertyPromoDto): PropertyPromo {
        return PropertyPromo(
            propertyPromo.spiritCode ?: "",
            propertyPromo.propertyName ?: "",
            propertyPromo.propertyImageUrl ?: "",
        )
    }

    /**
     * The input order is kept. A missing list yields Success holding an empty list, and this
     * method never returns a failure result.
     */
    fun toPropertyPromos(): ApiResult<PropertyPromos> {
        val propertyPromoEntities = arrayListOf<PropertyPromo>()
        propertyPromos?.forEach { propertyPromoEntities.add(toPropertyPromo(it)) }
        return ApiResult.Success(PropertyPromos(propertyPromoEntities))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OffersPropertyResponseDto) return false

        if (propertyPromos != other.propertyPromos) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, which agrees with equals treating two null lists as equal.
        return propertyPromos?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "OffersPropertyResponseDto(propertyPromos=$propertyPromos)"
    }
}
