package com.lanrivo.v4.models.reservation

import java.io.Serializable

/**
 * A notice on a reservation, e.g. code ROOM_UPGRADED.
 */
data class Message(
    val message: String,
    val code: String
) : Serializable
