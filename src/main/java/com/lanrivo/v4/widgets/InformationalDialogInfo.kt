/*
 * Value holder describing an informational dialog: a title, a custom content view, whether a close
 * button shows, confirm-button text and an optional close listener. Equality and hashing are
 * written out by hand over all five properties, so two instances match only when every field
 * matches. The view and the listener compare through their own equals.
 */
package com.lanrivo.v4.widgets

import android.content.DialogInterface
import android.view.View

class InformationalDialogInfo(
    val title: String = "",
    val customView: View,
    val showCloseBtn: Boolean = true,
    val confirmButtonText: String = "",
    val closeListener: DialogInterface.OnClickListener? = null
) : DialogInfo() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InformationalDialogInfo) return false
        return title == other.title &&
                customView == other.customView &&
                showCloseBtn == other.showCloseBtn &&
                confirmButtonText == other.confirmButtonText &&
                closeListener == other.closeListener
    }

    /**
     * Combines fields with the usual 31 multiplier, in the same order as equals, so equal
     * instances hash alike; the Boolean adds 1 or 0 and a null listener adds 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + customView.hashCode()
        result = 31 * result + (if (showCloseBtn) 1 else 0)
        result = 31 * result + confirmButtonText.hashCode()
        result = 31 * result + (closeListener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InformationalDialogInfo(title=$title, customView=$customView, showCloseBtn=$showCloseBtn, confirmButtonText=$confirmButtonText, closeListener=$closeListener)"
    }
}
