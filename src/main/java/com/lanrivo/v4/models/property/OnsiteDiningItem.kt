/*
 * Holds one dining venue with non-null text fields, an optional RemoteImage and a list of
 * RemoteData menus, and awardPoints stays private.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class OnsiteDiningItem(
    val name: String,
    val description: String,
    val hours: String,
    val image: RemoteImage?,
    val websiteUrl: String,
    val phone: String,
    private val awardPoints: Boolean,
    val menus: List<RemoteData>,
    val reservationLinkUrl: String

) : Serializable
