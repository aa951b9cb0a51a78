/*
 * Stores an address with no null parts. addressLine2, region and country are private, so other
 * code can read only the remaining three.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class NativePropertyLocation(
    val addressLine1: String,
    private val addressLine2: String,
    val city: String,
    val stateProvince: String,
    private val region: String,
    private val country: String
) : Serializable
