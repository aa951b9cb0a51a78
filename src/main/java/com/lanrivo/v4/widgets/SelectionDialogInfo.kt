/*
 * Value holder for a single-choice dialog: a title, option pairs of value and label, a preselected
 * value that may be null, confirm-button text and an optional result callback. equals and hashCode
 * are hand-written over all five fields in the same order, so instances with equal fields compare
 * and hash alike. The values list compares element by element.
 */
package com.lanrivo.v4.widgets

class SelectionDialogInfo(val title: String,
                          val values: List<Pair<Any, String>>,
                          val initialValue: Any?,
                          val confirmButtonText: String,
                          val confirmedListener: HytDialog.ResultCallback2?) : DialogInfo() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionDialogInfo) return false
        return title == other.title &&
                values == other.values &&
                initialValue == other.initialValue &&
                confirmButtonText == other.confirmButtonText &&
                confirmedListener == other.confirmedListener
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + values.hashCode()
        // A null initial value contributes 0, as does a missing callback below.
        result = 31 * result + (initialValue?.hashCode() ?: 0)
        result = 31 * result + confirmButtonText.hashCode()
        result = 31 * result + (confirmedListener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SelectionDialogInfo(title=$title, values=$values, initialValue=$initialValue, confirmButtonText=$confirmButtonText, confirmedListener=$confirmedListener)"
    }
}
