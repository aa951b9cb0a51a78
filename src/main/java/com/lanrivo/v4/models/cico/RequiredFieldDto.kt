/*
 * Maps a required-field JSON object with snake_case keys onto seven nullable string properties
 * through Gson. Each property is readable from outside but settable only inside the class or by
 * reflection. Equality, hashing and toString cover all seven.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RequiredFieldDto : Serializable {
    /**
     * The JSON keys here are snake_case, so default_value fills defaultValue; a payload that used
     * the camelCase name instead would leave the property null.
     */
    @SerializedName("default_value")
    var defaultValue: String? = null
        private set
    @SerializedName("display_text")
    var displayText: String? = null
        private set
    @SerializedName("end_value")
    var endValue: String? = null
        private set
    @SerializedName("field")
    var field: String? = null
        private set
    @SerializedName("regex_validation")
    var regexValidation: String? = null
        private set
    @SerializedName("start_value")
    var startValue: String? = null
        private set
    @SerializedName("type")
    var type: String? = null
        private set

    /**
     * Compares all seven properties with null-aware ==, so a field absent in both objects counts
     * as equal.
     */
    override fun equals(other: Any?) = (other is RequiredFieldDto)
            && defaultValue == (other as RequiredFieldDto?)!!.defaultValue
            && displayText == (other as RequiredFieldDto?)!!.displayText
            && endValue == (other as RequiredFieldDto?)!!.endValue
            && field == (other as RequiredFieldDto?)!!.field
            && regexValidation == (other as RequiredFieldDto?)!!.regexValidation
            && startValue == (other as RequiredFieldDto?)!!.startValue
            && type == (other as RequiredFieldDto?)!!.type

    /**
     * Uses the same 31-based fold as RequiredField, with each null property adding 0.
     */
    override fun hashCode() = 31 * (31 * (31 * (31 * (31 * (31 * (defaultValue?.hashCode() ?: 0) + (displayText?.hashCode() ?: 0)) + (endValue?.hashCode() ?: 0)) + (field?.hashCode() ?: 0)) + (regexValidation?.hashCode() ?: 0)) + (startValue?.hashCode() ?: 0)) + (type?.hashCode() ?: 0)

    override fun toString() = "RequiredFieldDto(defaultValue=$defaultValue, displayText=$displayText, endValue=$endValue, field=$field, regexValidation=$regexValidation, startValue=$startValue, type=$type)"

}
