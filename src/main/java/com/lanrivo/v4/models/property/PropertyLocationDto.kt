/*
 * Holds a property's address, region, timezone and coordinates as read from JSON, with every field
 * nullable so missing keys stay null. Gson fills the fields by reflection, which the private
 * setters don't block, so instances are read-only once built. The equals, hashCode and toString
 * overrides all cover the same ten fields, and two locations are equal only when each field
 * matches.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PropertyLocationDto : Serializable {
    @SerializedName("address_line1")
    var addressLine1: String? = null
        private set

    @SerializedName("address_line2")
    var addressLine2: String? = null
        private set

    @SerializedName("city")
    var city: String? = null
        private set

    @SerializedName("state_province")
    var stateProvince: String? = null
        private set

    @SerializedName("postal_code")
    var postalCode: String? = null
        private set

    @SerializedName("region")
    var region: String? = null
        private set

    @SerializedName("country")
    var country: String? = null
        private set

    @SerializedName("timezone")
    var timezone: String? = null
        private set

    /**
     * Coordinates are boxed Double? values, so a missing latitude or longitude stays null instead
     * of becoming 0.0.
     */
    @SerializedName("latitude")
    var latitude: Double? = null
        private set

    @SerializedName("longitude")
    var longitude: Double? = null
        private set

    /**
     * Compares field by field and returns false at the first difference. Two null values count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PropertyLocationDto) return false

        if (addressLine1 != other.addressLine1) return false
        if (addressLine2 != other.addressLine2) return false
        if (city != other.city) return false
        if (stateProvince != other.stateProvince) return false
        if (postalCode != other.postalCode) return false
        if (region != other.region) return false
        if (country != other.country) return false
        if (timezone != other.timezone) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier chain over the same fields that equals compares. Null fields
        // contribute 0, because Kotlin's nullable hashCode returns 0 and the Int 0 substituted
        // below hashes to 0. An instance with every field null therefore hashes to 0.
        var result = addressLine1.hashCode()
        result = 31 * result + (addressLine2 ?: 0).hashCode()
        result = 31 * result + (city ?: 0).hashCode()
        result = 31 * result + (stateProvince ?: 0).hashCode()
        result = 31 * result + (postalCode ?: 0).hashCode()
        result = 31 * result + (region ?: 0).hashCode()
        result = 31 * result + (country ?: 0).hashCode()
        result = 31 * result + (timezone ?: 0).hashCode()
        result = 31 * result + (latitude ?: 0).hashCode()
        result = 31 * result + (longitude ?: 0).hashCode()
        return result
    }

    override fun toString(): String {
        return "PropertyLocationDto(addressLine1=$addressLine1, addressLine2=$addressLine2, city=$city, " +
                "stateProvince=$stateProvince, postalCode=$postalCode, region=$region, country=$country, " +
                "timezone=$timezone, latitude=$latitude, longitude=$longitude)"
    }
}
