/*
 * Holds a property name and its spiritCode, both non-null.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class SearchHotelBasePropertyV4(
        val propertyName: String,
        val spiritCode: String) : Serializable
