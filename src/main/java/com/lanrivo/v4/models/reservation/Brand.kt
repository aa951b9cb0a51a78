/*
 * Brand with a key and a display color; its type is a typed BrandType rather than a raw string.
 */
package com.lanrivo.v4.models.reservation

import com.lanrivo.v4.models.property.BrandType
import java.io.Serializable

data class Brand(
        var key: String,
        var type: BrandType,
        var color: String) : Serializable
