/*
 * Holds two room flags as an immutable value with field-wise equality. The hash for upgraded true,
 * ready false is 31*1+0 = 31, and the reverse gives 1, so the two cases stay apart.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

class RoomFeatures(
    val upgraded: Boolean,
    val ready: Boolean
) : Serializable {
    override fun equals(other: Any?) = (other is RoomFeatures)
            && upgraded == (other as RoomFeatures?)!!.upgraded
            && ready == (other as RoomFeatures?)!!.ready

    // each flag contributes 1 or 0 to the hash
    override fun hashCode() = 31 * (if (upgraded) 1 else 0) + (if (ready) 1 else 0)

    override fun toString() = "RoomFeatures(upgraded=$upgraded, ready=$ready)"

}
