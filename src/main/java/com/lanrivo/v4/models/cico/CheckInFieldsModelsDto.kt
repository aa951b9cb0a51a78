/*
 * Top-level Gson target for the check-in fields JSON, binding each snake_case key to a nested DTO
 * or to a list of RequiredFieldDto. All seven properties start null and keep that value when their
 * key is missing, and private setters make them read-only to other code. equals and hashCode
 * delegate to the nested DTOs, so a comparison walks the whole parsed tree.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CheckInFieldsModelsDto : Serializable {
    @SerializedName("assigned")
    var assigned: AssignedDto? = null
        private set

    @SerializedName("credit_card")
    var creditCard: CreditCardDto? = null
        private set

    @SerializedName("room_features")
    var roomFeatures: RoomFeaturesDto? = null
        private set

    @SerializedName("eta")
    var eta: EtaDto? = null
        private set

    @SerializedName("etd")
    var etd: EtdDto? = null
        private set

    /**
     * A missing required_fields key and an explicit JSON null both leave this null, while an empty
     * JSON array gives an empty list. These two results compare unequal.
     */
    @SerializedName("required_fields")
    var requiredFields: List<RequiredFieldDto>? = null
        private set

    @SerializedName("terms_and_conditions")
    var termsAndConditions: TermsAndConditionsDto? = null
        private set

    override fun toString(): String {
        return "CheckInFieldsModelsDto(assigned=$assigned, creditCard=$creditCard, roomFeatures=$roomFeatures, eta=$eta, etd=$etd, requiredFields=$requiredFields, termsAndConditions=$termsAndConditions)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckInFieldsModelsDto) return false

        if (assigned != other.assigned) return false
        if (creditCard != other.creditCard) return false
        if (roomFeatures != other.roomFeatures) return false
        if (eta != other.eta) return false
        if (etd != other.etd) return false
        if (requiredFields != other.requiredFields) return false
        return termsAndConditions == other.termsAndConditions
    }

    /**
     * Each absent section adds 0 before the next multiply. For example, with only eta set, the
     * result is eta.hashCode() times 29791 (31 cubed), wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = assigned?.hashCode() ?: 0
        result = 31 * result + (creditCard?.hashCode() ?: 0)
        result = 31 * result + (roomFeatures?.hashCode() ?: 0)
        result = 31 * result + (eta?.hashCode() ?: 0)
        result = 31 * result + (etd?.hashCode() ?: 0)
        result = 31 * result + (requiredFields?.hashCode() ?: 0)
        result = 31 * result + (termsAndConditions?.hashCode() ?: 0)
        return result
    }
}
