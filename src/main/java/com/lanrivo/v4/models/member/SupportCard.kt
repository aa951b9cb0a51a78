/*
 * One support card with its display order, code and name, all non-null.
 */
package com.lanrivo.v4.models.member

import java.io.Serializable

data class SupportCard(
    val displayOrder: Int,
    val cardCode: String,
    val cardName: String
):Serializable
