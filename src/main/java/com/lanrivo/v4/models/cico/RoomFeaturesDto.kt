/*
 * Reads the upgraded and ready flags from JSON as nullable Booleans, so an absent key stays null
 * and does not equal false.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RoomFeaturesDto : Serializable {
    @SerializedName("upgraded")
    var upgraded: Boolean? = null
        private set
    @SerializedName("ready")
    var ready: Boolean? = null
        private set

    override fun equals(other: Any?) = (other is RoomFeaturesDto)
            && upgraded == (other as RoomFeaturesDto?)!!.upgraded
            && ready == (other as RoomFeaturesDto?)!!.ready

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, and null adds 0. For example,
     * upgraded true with ready null gives 31*1231 = 38161.
     */
    override fun hashCode() = 31 * (upgraded?.hashCode() ?: 0) + (ready?.hashCode() ?: 0)

    override fun toString() = "RoomFeaturesDto(upgraded=$upgraded, ready=$ready)"

}
