package com.lanrivo.v4.models.reservation

import java.io.Serializable

/**
 * The hotel's address of a reservation; coordinates stay null when the server sends none.
 */
data class Location(
    val addressLine1: String,
    val addressLine2: String,
    val city: String,
    val country: String,
    val region: String,
    val latitude: Double?,
    val longitude: Double?,
    val stateProvince: String,
    val postalCode: String,
    val timezone: String
) : Serializable
