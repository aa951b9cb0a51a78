/*
 * Finds where the leading run of categories that accept a brand wrapper ends.
 */
package com.lanrivo.v4.viewmodels.databinding

import com.lanrivo.v4.models.stay.ContentCardsCategory

fun List<ContentCardsCategory>.indexOfLastContiguousCategoryToSupportBrandWrapper(): Int? {
    var result: Int? = null
    for ((i, category: ContentCardsCategory) in withIndex()) {
        result = if (isBrandWrapperCategory(category)) {
            i
        } else {
            // The loop stops at the first category that is rejected. Since every category is
            // accepted, a list of three gives 2 and an empty list gives null.
            break
        }
    }
    return result
}

// Every category currently supports the brand wrapper.
private fun isBrandWrapperCategory(category: ContentCardsCategory): Boolean {
    return true
}
