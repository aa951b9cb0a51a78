/*
 * Holds one card's details with every field non-null, and is Java-serializable.
 */
package com.lanrivo.v4.models.member

import java.io.Serializable

data class CreditCard(
    val cardId: String,
    val cardNumber: String,
    val expirationDate: String,
    val type: String,
    val primary: Boolean
) : Serializable
