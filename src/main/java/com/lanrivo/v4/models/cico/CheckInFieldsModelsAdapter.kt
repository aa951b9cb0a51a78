/*
 * Turns a possibly incomplete check-in fields DTO tree into non-null domain models and wraps the
 * outcome in ApiResult. toCheckInFieldsResult calls mapCheckInFields, which hands each child DTO,
 * possibly null, to its own private mapper. The list mappers drop null elements before mapping the
 * rest. The class holds no fields, and CheckInResponseMapper keeps an instance to reuse
 * mapMatchedPreferences.
 */
package com.lanrivo.v4.models.cico

import com.lanrivo.v4.models.ApiResult
import m.a.a_2

// A missing DTO or DTO value maps to empty strings, false or empty lists.
class CheckInFieldsModelsAdapter {
    /**
     * Reached only from mapCheckInFields; a null assignedDto still builds an Assigned with an
     * empty preference list. Arguments are positional, so their order must follow the Assigned
     * constructor.
     */
    private fun mapAssigned(assignedDto: AssignedDto?) =
        Assigned(
            mapMatchedPreferences(assignedDto?.matchedPreferences),
            assignedDto?.roomDescription ?: "",
            assignedDto?.roomImageUrl ?: "",
            assignedDto?.roomType ?: "",
            assignedDto?.roomTypeLabel ?: ""
        )

    /**
     * Safe calls let a null root pass null to every section mapper, giving a CheckInFields filled
     * entirely with defaults rather than an exception.
     */
    private fun mapCheckInFields(checkInFieldsDto: CheckInFieldsModelsDto?) =
        CheckInFields(
            mapAssigned(checkInFieldsDto?.assigned),
            mapCreditCard(checkInFieldsDto?.creditCard),
            mapRoomFeatures(checkInFieldsDto?.roomFeatures),
            mapEta(checkInFieldsDto?.eta),
            mapEtd(checkInFieldsDto?.etd),
            mapRequiredFields(checkInFieldsDto?.requiredFields),
            mapTermsAndConditions(checkInFieldsDto?.termsAndConditions)
        )

    private fun mapCreditCard(creditCardDto: CreditCardDto?) =
        CreditCard(
            creditCardDto?.code ?: "",
            creditCardDto?.lastFourDigits ?: "",
            creditCardDto?.legalDisclaimer ?: "",
        )

    private fun mapEta(etaDto: EtaDto?) =
        Eta(
            etaDto?.startTime ?: "",
            etaDto?.endTime ?: "",
            etaDto?.guestResEta ?: "",
            etaDto?.propertyCheckinTime ?: "",
            etaDto?.timezone ?: "",
            etaDto?.message ?: ""
        )

    /**
     * Unlike Eta, this model carries lateCheckoutAllowed, read as false when the DTO or the flag
     * is absent.
     */
    private fun mapEtd(etdDto: EtdDto?) =
        Etd(
            etdDto?.startTime ?: "",
            etdDto?.endTime ?: "",
            etdDto?.guestResEtd ?: "",
            etdDto?.propertyCheckoutTime ?: "",
            etdDto?.timeZone ?: "",
            etdDto?.message ?: "",
            etdDto?.lateCheckoutAllowed ?: false
        )

    private fun mapMatchedPreference(matchedPreferenceDto: MatchedPreferenceDto?) =
        MatchedPreference(
            matchedPreferenceDto?.specialCode ?: "",
            matchedPreferenceDto?.specialCodeLabel ?: "",
        )

    /**
     * Public so CheckInResponseMapper can reuse it. Null elements are dropped before mapping and
     * order is kept: [a, null, b] gives two MatchedPreference values, and a null list gives an
     * empty one.
     */
    fun mapMatchedPreferences(
        matchedPreferenceDto: List<MatchedPreferenceDto?>?
    ): List<MatchedPreference> {
        return matchedPreferenceDto.orEmpty().filterNotNull().map { mapMatchedPreference(it) }
    }

    private fun mapRequiredField(requiredFieldDto: RequiredFieldDto?) =
        RequiredField(
            requiredFieldDto?.defaultValue ?: "",
            requiredFieldDto?.displayText ?: "",
            requiredFieldDto?.endValue ?: "",
            requiredFieldDto?.field ?: "",
            requiredFieldDto?.regexValidation ?: "",
            requiredFieldDto?.startValue ?: "",
            requiredFieldDto?.type ?: "",
        )

    private fun mapRequiredFields(requiredFieldsDto: List<RequiredFieldDto?>?) =
        requiredFieldsDto.orEmpty().filterNotNull().map { mapRequiredField(it) }

    private fun mapRoomFeatures(roomFeaturesDto: RoomFeaturesDto?) =
        RoomFeatures(
            roomFeaturesDto?.upgraded ?: false,
            roomFeaturesDto?.ready ?: false
        )

    private fun mapTermsAndConditions(termsAndConditionsDto: TermsAndConditionsDto?) =
        TermsAndConditions(
            termsAndConditionsDto?.content ?: "",
            termsAndConditionsDto?.title ?: "",
        )

    /**
     * Any Exception thrown while mapping is caught and returned as ApiResult.Failure holding it,
     * so callers branch on the result instead of catching.
     */
    fun toCheckInFieldsResult(dto: CheckInFieldsModelsDto) : ApiResult<CheckInFields> {
        return try{
            ApiResult.Success(
                data = mapCheckInFields(dto)
            )
        }catch (ex : Exception){
            a_2.i(ex, "[mapToResult] error deserializing response")
            ApiResult.Failure(
                exception = ex
            )
        }
    }
}
