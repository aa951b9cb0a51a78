/*
 * Dining details, with a non-null list of onsite dining items.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class DiningInfo(
    val name: String,
    val description: String,
    val imageUrl: String,
    val onsiteDiningItems: List<OnsiteDiningItem>
) : Serializable
