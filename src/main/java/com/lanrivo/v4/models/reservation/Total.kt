/*
 * Carries a price total with no JSON key annotations, and only points may be null.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class Total(
    var currencyCode: String,
    var beforeTax: String,
    var afterTax: String,
    var points: Long?
) : Serializable
