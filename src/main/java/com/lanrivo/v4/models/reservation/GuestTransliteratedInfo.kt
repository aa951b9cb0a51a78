package com.lanrivo.v4.models.reservation

import java.io.Serializable

/**
 * The guest's name and address written in Latin letters.
 */
data class GuestTransliteratedInfo(
    val name: String,
    val firstName: String,
    val lastName: String,
    val location: GuestLocation
) : Serializable
