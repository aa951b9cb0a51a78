/*
 * Holds one room category, with its type, label, icon type and a non-null list of rooms.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class RoomInfoCategoriesItem(
		val categoryType: PropertyRoomType,
		val categoryLabel: String,
		val categoryIconType: PropertyRoomType,
		val rooms: List<RoomDetail>
) : Serializable {

}
