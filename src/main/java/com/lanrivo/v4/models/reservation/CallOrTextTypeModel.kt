/*
 * Bundles a phone number, a type string and a property name, all of them non-null.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class CallOrTextTypeModel(
    val phone: String,
    val type: String,
    val propertyName: String,
) : Serializable
