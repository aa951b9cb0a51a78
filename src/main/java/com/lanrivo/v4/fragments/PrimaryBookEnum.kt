/*
 * Links each primary booking type to the view id of its selectable item.
 */
package com.lanrivo.v4.fragments

import com.Ralmemex.resources.ViewIdResources

enum class PrimaryBookEnum(val id: Int) {

    BUSINESS_LEISURE(ViewIdResources.businessLeisureItem),
    CORPORATE(ViewIdResources.corporateItem),
    LEISURE(ViewIdResources.leisureItem)
}
