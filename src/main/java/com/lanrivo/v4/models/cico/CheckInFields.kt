/*
 * Groups everything a check-in form needs into one Serializable object: assigned room, card, room
 * features, arrival and departure times, required fields and terms. Equality and hashing compare
 * all seven parts through their own equals and hashCode.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

class CheckInFields(
    val assigned: Assigned,
    val creditCard: CreditCard,
    val roomFeatures: RoomFeatures,
    val eta: Eta,
    val etd: Etd,
    private val requiredFields: List<RequiredField>,
    val termsAndConditions: TermsAndConditions
) : Serializable {
    override fun toString(): String {
        return "CheckInFields(assigned=$assigned, creditCard=$creditCard, roomFeatures=$roomFeatures, eta=$eta, etd=$etd, requiredFields=$requiredFields, termsAndConditions=$termsAndConditions)"
    }

    /**
     * requiredFields is private and cannot be read from outside, yet it still decides equality and
     * appears in toString. Two instances that look identical through their public properties can
     * therefore compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckInFields) return false

        if (assigned != other.assigned) return false
        if (creditCard != other.creditCard) return false
        if (roomFeatures != other.roomFeatures) return false
        if (eta != other.eta) return false
        if (etd != other.etd) return false
        if (requiredFields != other.requiredFields) return false
        return termsAndConditions == other.termsAndConditions
    }

    override fun hashCode(): Int {
        var result = assigned.hashCode()
        result = 31 * result + creditCard.hashCode()
        result = 31 * result + roomFeatures.hashCode()
        result = 31 * result + eta.hashCode()
        result = 31 * result + etd.hashCode()
        result = 31 * result + requiredFields.hashCode()
        result = 31 * result + termsAndConditions.hashCode()
        return result
    }
}
