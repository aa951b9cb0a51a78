/*
 * Carries the data sent when submitting a check-in. Gson writes its private constructor properties
 * under the snake_case keys given by @SerializedName. Only eta and useCreditCardOnFile are
 * non-null, while the other four may be null, and nothing outside the class can read the values
 * once built.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CheckInRequestBody(
    @SerializedName("use_credit_card_on_file") private val useCreditCardOnFile: Boolean,
    @SerializedName("update_room") private val updateRoom: UpdateRoom?,
    @SerializedName("eta") private val eta: String,
    @SerializedName("etd") private val etd: String?,
    @SerializedName("additional_required_fields") private val additionalRequiredFields: List<Any>?,
    @SerializedName("actions") private val actions: List<Int>?
) : Serializable {
    override fun toString(): String {
        return "CheckInRequestBody(useCreditCardOnFile=$useCreditCardOnFile, updateRoom=$updateRoom, eta=$eta, etd=$etd, additionalRequiredFields=$additionalRequiredFields, actions=$actions)"
    }

    /**
     * additionalRequiredFields holds elements of any type, so equality relies on each element's
     * own equals implementation.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckInRequestBody) return false

        if (useCreditCardOnFile != other.useCreditCardOnFile) return false
        if (updateRoom != other.updateRoom) return false
        if (eta != other.eta) return false
        if (etd != other.etd) return false
        if (additionalRequiredFields != other.additionalRequiredFields) return false
        return actions == other.actions
    }

    /**
     * A true useCreditCardOnFile seeds the hash with 1 and false seeds it with 0. Each later null
     * field adds 0 after the multiply by 31.
     */
    override fun hashCode(): Int {
        var result = if (useCreditCardOnFile) 1 else 0
        result = 31 * result + (updateRoom?.hashCode() ?: 0)
        result = 31 * result + eta.hashCode()
        result = 31 * result + (etd?.hashCode() ?: 0)
        result = 31 * result + (additionalRequiredFields?.hashCode() ?: 0)
        result = 31 * result + (actions?.hashCode() ?: 0)
        return result
    }
}
