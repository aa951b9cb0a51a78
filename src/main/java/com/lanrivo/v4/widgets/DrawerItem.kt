/*
 * Immutable value holding two resource ids, an active flag and four optional strings, compared by
 * value.
 */
package com.lanrivo.v4.widgets

data class DrawerItem(
    val itemTitleResId: Int,
    val itemTitleIconResId: Int,
    val isActive: Boolean,
    val modalTitleString: String?,
    val modalCopyString: String?,
    val modalCtaString: String?,
    val actionName: String?
)
