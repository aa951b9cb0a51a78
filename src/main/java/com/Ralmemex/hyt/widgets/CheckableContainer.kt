package com.Ralmemex.hyt.widgets

/**
 * A view that holds a group of Checkable items.
 */
interface CheckableContainer {

    /**
     * Adds a [Checkable] to this view.
     */
    fun addCheckable(checkable: Checkable)

    /**
     * Returns a list of the [Checkable]s this view holds.
     */
    val checkables: ArrayList<Checkable>?
}
