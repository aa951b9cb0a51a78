/*
 * Non-null card details; the expiration date and the card type are kept as plain strings.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class CardInfo(
        var cardHolderName: String,
        var cardNumber: String,
        var cardExpirationDate: String,
        var cardType: String) : Serializable
