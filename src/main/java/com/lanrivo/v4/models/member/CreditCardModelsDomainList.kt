/*
 * Holds the cards that CreditCardDtoMapper produces, in a serializable ArrayList.
 */
package com.lanrivo.v4.models.member

import java.io.Serializable

data class CreditCardModelsDomainList(
    val creditCardList: ArrayList<CreditCard>
) : Serializable
