/*
 * Gson target for one promo entry, where any field missing from the JSON stays null. Equality,
 * hashing and toString all cover the same three fields.
 */
package com.Ralmemex.hyt.restservice.model.offers

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PropertyPromoDto : Serializable{

    @SerializedName("spirit_code")
    var spiritCode: String?=null

    @SerializedName("property_name")
    var propertyName: String?=null

    @SerializedName("property_image_url")
    var propertyImageUrl: String?=null

    /**
     * The comparison is null-aware field by field, so two entries with every field missing are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PropertyPromoDto) return false

        if (spiritCode != other.spiritCode) return false
        if (propertyName != other.propertyName) return false
        if (propertyImageUrl != other.propertyImageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field counts as 0, so all three null gives 0. With only spiritCode set, the
        // result is 961 times its hash, wrapping on Int overflow.
        var result = spiritCode?.hashCode() ?: 0
        result = 31 * result + (propertyName?.hashCode() ?: 0)
        result = 31 * result + (propertyImageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PropertyPromoDto(spiritCode=$spiritCode, propertyName=$propertyName, propertyImageUrl=$propertyImageUrl)"
    }


}
