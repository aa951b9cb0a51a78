/*
 * Turns a list of nullable card DTOs into a CreditCardModelsDomainList wrapped in ApiResult.
 * Missing DTO fields become empty strings or false.
 */
package com.lanrivo.v4.models.member

import com.lanrivo.v4.models.ApiResult

class CreditCardDtoMapper {
    fun toDomain(dto: CreditCardModelsDtoList): ApiResult<CreditCardModelsDomainList> {
        return try {
            ApiResult.Success(CreditCardModelsDomainList(
                creditCardList = ArrayList(dto.creditCardDtoList.mapNotNull { creditCardDtoListItem ->
                    if (creditCardDtoListItem != null) {
                        CreditCard(
                            cardId = creditCardDtoListItem.cardId ?: "",
                            cardNumber = creditCardDtoListItem.cardNumber ?: "",
                            expirationDate = creditCardDtoListItem.expirationDate ?: "",
                            type = creditCardDtoListItem.type ?: "",
                            primary = creditCardDtoListItem.primary ?: false
                        )
                    } else {
                        // mapNotNull drops null entries, so a DTO list of [dto, null] yields a
                        // single card.
                        null
                    }
                })
            ))
        } catch (ex: Exception) {
            // Any exception thrown while mapping is returned as a Failure, with null as the second
            // argument, instead of being thrown.
            ApiResult.Failure(ex, null)
        }
    }
}
