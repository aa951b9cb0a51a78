/*
 * Brand data with non-null fields, its type held as the BrandType enum.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class BrandInfo(
    val key : String,
    val type: BrandType,
    val hexColor : String,
    val suppressBrand: Boolean,
    val excludeBrandFilter: Boolean
) : Serializable
