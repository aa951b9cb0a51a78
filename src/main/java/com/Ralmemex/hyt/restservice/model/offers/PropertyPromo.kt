/*
 * An immutable promo for one property, with non-null text fields built from PropertyPromoDto.
 */
package com.Ralmemex.hyt.restservice.model.offers

import java.io.Serializable

data class PropertyPromo(
    val spiritCode: String,
    val propertyName: String,
    val propertyImageUrl: String
) : Serializable{

}
