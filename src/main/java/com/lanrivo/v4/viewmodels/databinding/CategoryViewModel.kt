/*
 * Exposes the category name of a group of attractions as one observable field.
 */
package com.lanrivo.v4.viewmodels.databinding

import androidx.databinding.ObservableField
import com.lanrivo.v4.models.property.CategorizedAttractions

class CategoryViewModel(categorizedAttractions: CategorizedAttractions) {
    val categoryName = ObservableField(categorizedAttractions.category)
}
