/*
 * Non-null guest model in which email and telephone are var and every other field is fixed at
 * construction.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class GuestInfo(
    val name: String,
    val namePrefix: String,
    val firstName: String,
    val lastName: String,
    var email: String,
    var telephone: String,
    val location: GuestLocation
) : Serializable
