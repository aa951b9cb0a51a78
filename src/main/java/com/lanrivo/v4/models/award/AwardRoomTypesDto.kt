package com.lanrivo.v4.models.award

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Award room types response body.
 */
data class AwardRoomTypesDto(
    @SerializedName("award_room_types")
    var awardRoomTypes: List<AwardRoomTypeDto>? = null,
) : Serializable
