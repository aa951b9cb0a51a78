/*
 * Wraps the nullable array of special request categories. Kotlin arrays compare by identity, so
 * equals, hashCode and toString use the content functions to compare, hash and print the elements.
 * Two null arrays count as equal, and a null array hashes to 0.
 */
package com.Ralmemex.hyt.restservice.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * JSON body holding the special request categories
 */
class SpecialRequestCategoriesBody (
    @SerializedName("special_request_categories") var specialRequestCategories: Array<SpecialRequestCategory>?
    ) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpecialRequestCategoriesBody

        if (!specialRequestCategories.contentEquals(other.specialRequestCategories)) return false

        return true
    }

    override fun hashCode(): Int {
        return specialRequestCategories.contentHashCode()
    }

    override fun toString(): String {
        return "SpecialRequestCategoriesBody(specialRequestCategories=${specialRequestCategories.contentToString()})"
    }
}
