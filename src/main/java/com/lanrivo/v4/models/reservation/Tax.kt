/*
 * Tax entry keeping its amount as a String beside name and currency code.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class Tax(
    var amount: String,
    var name: String,
    var currencyCode: String
) : Serializable
