package com.lanrivo.v4.models.award

import com.google.gson.annotations.SerializedName

/**
 * Award room types request.
 */
data class AwardRoomTypesRequest(
    @SerializedName("award_room_type")
    val awardRoomType: String? = null,
)
