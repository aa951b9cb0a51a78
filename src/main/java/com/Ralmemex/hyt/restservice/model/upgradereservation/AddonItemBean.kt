/*
 * One row in an add-on list, marked as title or item, with a mutable checked state.
 */
package com.Ralmemex.hyt.restservice.model.upgradereservation

import java.io.Serializable

data class AddonItemBean (
    val categoryDesc: String?,
    val isTitle: Boolean,
    var isChecked: Boolean,
    var addOnItem: AddOnItem?
) : Serializable
