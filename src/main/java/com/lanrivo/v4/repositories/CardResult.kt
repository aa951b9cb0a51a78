/*
 * Sealed set of card-operation outcomes: an encrypted number or token on success, two error cases
 * with an optional ServiceError, and data-free Empty and Unavailable states.
 */
package com.lanrivo.v4.repositories

import com.Ralmemex.hyt.restservice.ServiceError

sealed class CardResult {

    data class EncryptedCardNumber(val result: String) : CardResult()
    data class CreditCardToken(val result: String) : CardResult()
    data class ErrorResult(val hyattError: ServiceError? = null) : CardResult()
    data class AddCreditCardError(val hyattError: ServiceError? = null) : CardResult()
    object Empty : CardResult()
    object Unavailable : CardResult()
}
