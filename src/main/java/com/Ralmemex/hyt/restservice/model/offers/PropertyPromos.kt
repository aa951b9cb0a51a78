/*
 * Immutable wrapper around the converted promo list, returned inside ApiResult.Success.
 */
package com.Ralmemex.hyt.restservice.model.offers

import java.io.Serializable

data class PropertyPromos(
    val propertyPromos: List<PropertyPromo>
): Serializable {

}
