/*
 * Holds a rate plan's name, code and type as non-null strings.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class RatePlan(
    val name: String,
    val code: String,
    val type: String
) : Serializable {

}
