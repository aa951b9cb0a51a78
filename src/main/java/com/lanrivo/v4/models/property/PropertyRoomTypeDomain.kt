/*
 * Pairs a room category with a label string. Generated equality compares both values.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class PropertyRoomTypeDomain(val categoryType: PropertyRoomType, val categoryLabel: String) : Serializable
