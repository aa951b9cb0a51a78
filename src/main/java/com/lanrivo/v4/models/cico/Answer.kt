/*
 * Models one answer option as a tree node with three strings, an integer action, a mutable
 * selected flag and a list of child answers. toString, equals and hashCode each recurse into
 * children, so their cost grows with the size of the subtree.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

class Answer(
    val name: String,
    val displayTitle: String,
    val displayText: String,
    val action: Int,
    var selected: Boolean,
    val children: List<Answer>
) : Serializable {
    override fun toString(): String {
        return "Answer(name=$name, displayTitle=$displayTitle, displayText=$displayText, action=$action, selected=$selected, children=$children)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Answer) return false

        if (name != other.name) return false
        if (displayTitle != other.displayTitle) return false
        if (displayText != other.displayText) return false
        if (action != other.action) return false
        if (selected != other.selected) return false
        if (children != other.children) return false

        return true
    }

    /**
     * selected is mutable and feeds the hash, so toggling it changes hashCode. An Answer must not
     * be changed while it sits in a HashSet or serves as a map key.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + displayTitle.hashCode()
        result = 31 * result + displayText.hashCode()
        result = 31 * result + action
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + children.hashCode()
        return result
    }
}
