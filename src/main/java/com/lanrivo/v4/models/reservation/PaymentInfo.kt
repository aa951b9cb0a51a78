/*
 * Holds non-null card details, a payment description and a guarantee type.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class PaymentInfo (
    val cardInfo: CardInfo,
    val paymentDesc: String,
    val guaranteeType: String
): Serializable
