/*
 * Non-null counterpart of the three fields that CreditCardDto holds.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

data class CreditCard(val code: String, val lastFourDigits: String, val legalDisclaimer: String) : Serializable
