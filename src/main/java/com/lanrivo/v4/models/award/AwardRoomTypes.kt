package com.lanrivo.v4.models.award

import java.io.Serializable

/**
 * Award room types bean.
 */
data class AwardRoomTypes(
    val awardRoomTypes: List<AwardRoomType>,
) : Serializable
