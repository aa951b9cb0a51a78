/*
 * Immutable set of name parts, plain and transliterated, where any part may be null.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class ShareCustomerInfo(
    val firstName: String?,
    val lastName: String?,
    val prefix: String?,
    val transliteratedFirstName: String?,
    val transliteratedLastName: String?
) : Serializable
