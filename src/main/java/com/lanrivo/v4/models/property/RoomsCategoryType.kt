/*
 * Pairs a non-null list of rooms with the label of the selected type.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class RoomsCategoryType(
	val rooms: List<RoomDetail>,
	val selectedTypeLabel: String
	) : Serializable
