/*
 * Exposes the label of a remote menu entry as one observable field.
 */
package com.lanrivo.v4.viewmodels.databinding

import androidx.databinding.ObservableField
import com.lanrivo.v4.models.property.RemoteData

class MenuItemViewModel(menuItem: RemoteData) {
    val label = ObservableField(menuItem.label)
}
