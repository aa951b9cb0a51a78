/*
 * Holds the display details of one favorited property, keyed by spiritCode, and gives it value
 * semantics: instances with equal fields are equal, hash alike and print alike. It is
 * Serializable, so every field type, including the image URL list, must stay serializable for the
 * object to be written.
 */
package com.lanrivo.v4.models.favorite

import java.io.Serializable

class FavoriteDetailV4(
    val spiritCode: String,
    val propertyName: String?,
    val address: String?,
    val city: String?,
    val state: String?,
    val zip: String?,
    val imageUrls: List<String>
) : Serializable {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is FavoriteDetailV4 -> false
            else -> {
                // All seven fields take part; nullable ones use ==, where two nulls count as
                // equal, and imageUrls compares element by element in order.
                spiritCode == other.spiritCode
                        && propertyName == other.propertyName
                        && address == other.address
                        && city == other.city
                        && state == other.state
                        && zip == other.zip
                        && imageUrls == other.imageUrls
            }
        }
    }

    override fun hashCode(): Int {
        var result = spiritCode.hashCode()
        result = 31 * result + (propertyName?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (zip?.hashCode() ?: 0)
        result = 31 * result + imageUrls.hashCode()
        return result
    }

    override fun toString(): String {
        return "FavoriteDetailV4(spiritCode=$spiritCode, propertyName=$propertyName, address=$address, city=$city, state=$state, zip=$zip, imageUrls=$imageUrls)"
    }

}
