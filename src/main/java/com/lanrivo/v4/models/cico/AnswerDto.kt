/*
 * Receives an answer node from JSON through Gson and mirrors Answer, but every property is
 * nullable so absent keys stay null. The setters are private, so after parsing other code can only
 * read the values. children nests further AnswerDto nodes to any depth.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AnswerDto : Serializable {
    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("displayTitle")
    var displayTitle: String? = null
        private set

    @SerializedName("displayText")
    var displayText: String? = null
        private set

    /**
     * Boxed Int, so a missing action stays null instead of defaulting to 0.
     */
    @SerializedName("action")
    var action: Int? = null
        private set

    @SerializedName("selected")
    var selected: Boolean? = null
        private set

    @SerializedName("children")
    var children: List<AnswerDto>? = null
        private set

    override fun toString(): String {
        return "AnswerDto(name=$name, displayTitle=$displayTitle, displayText=$displayText, action=$action, selected=$selected, children=$children)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnswerDto) return false

        if (name != other.name) return false
        if (displayTitle != other.displayTitle) return false
        if (displayText != other.displayText) return false
        if (action != other.action) return false
        if (selected != other.selected) return false
        if (children != other.children) return false

        return true
    }

    /**
     * Null fields count as 0, so an instance whose six properties are all null hashes to 0. It
     * also equals any other all-null instance, because equals treats null against null as a match.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (displayTitle?.hashCode() ?: 0)
        result = 31 * result + (displayText?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (selected?.hashCode() ?: 0)
        result = 31 * result + (children?.hashCode() ?: 0)
        return result
    }
}
