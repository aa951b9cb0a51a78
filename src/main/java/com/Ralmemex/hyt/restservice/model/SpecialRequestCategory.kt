/*
 * One category of special requests. equals and hashCode cover all four fields, with the array
 * compared by content.
 */
package com.Ralmemex.hyt.restservice.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A category of special requests with its selection type
 */
class SpecialRequestCategory(
    @SerializedName("category") var category: String?,
    @SerializedName("category_name") var categoryName: String?,
    @SerializedName("selection_type") var selectionType: String?,
    @SerializedName("special_requests") var specialRequests: Array<SpecialRequest>
) : Serializable {

    fun getCategoryCode(): String? {
        return category
    }

    fun getSelectionKind(): String? {
        return selectionType
    }

    fun getRequests(): Array<SpecialRequest> {
        return specialRequests
    }

    /**
     * Sets isDefault to true on each element equal to the argument and false on the rest. Equality
     * covers all five SpecialRequest fields, including isDefault itself. So a copy whose isDefault
     * differs from the stored element matches nothing and clears every flag, and duplicates are
     * all set. Flipping isDefault also changes this category's hashCode.
     */
    fun selectRequest(specialRequest: SpecialRequest) {
        for (anySpecialRequest in specialRequests)
            anySpecialRequest.isDefault = (specialRequest == anySpecialRequest)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpecialRequestCategory

        if (category != other.category) return false
        if (categoryName != other.categoryName) return false
        if (selectionType != other.selectionType) return false
        if (!specialRequests.contentEquals(other.specialRequests)) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31, in the same order that equals checks them. A null field
     * counts as 0, and the array contributes its content hash.
     */
    override fun hashCode(): Int {
        var result = category?.hashCode() ?: 0
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + (selectionType?.hashCode() ?: 0)
        result = 31 * result + specialRequests.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "SpecialRequestCategory(category=$category, categoryName=$categoryName, selectionType=$selectionType, specialRequests=${specialRequests.contentToString()})"
    }


}
