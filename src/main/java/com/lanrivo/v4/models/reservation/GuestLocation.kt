package com.lanrivo.v4.models.reservation

import java.io.Serializable

/**
 * Domain form of a guest's address; missing parts are empty strings.
 */
data class GuestLocation(
    val addressLine1: String,
    val addressLine2: String,
    val city: String,
    val country: String,
    val stateProvince: String,
    val postalCode: String
) : Serializable
