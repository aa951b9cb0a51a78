/*
 * Turns one Attraction into observable fields for a data-bound row: the title, the HTML
 * description parsed and trimmed, and one visibility flag per contact line. Each value is read
 * once in the constructor, so later changes to the Attraction never reach the view, and subtitle
 * stays unset.
 */
package com.lanrivo.v4.viewmodels.databinding

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.lanrivo.v4.models.property.Attraction
import com.lanrivo.v4.utils.booleanVisibility
import com.lanrivo.v4.utils.fromHtml
import com.lanrivo.v4.utils.isVisibleElseGone

class AttractionViewModel(attraction: Attraction) {
    val name = ObservableField(attraction.title)
    val subtitle = ObservableField<String>()
    val address = ObservableField<CharSequence>(attraction.description.fromHtml().trim())
    val visibility = ObservableInt()
    val firstLineVisibility: ObservableInt = ObservableInt(attraction.websiteUrl.isVisibleElseGone())
    val secondLineVisibility: ObservableInt = ObservableInt(attraction.phone.isVisibleElseGone())
    val thirdLineVisibility: ObservableInt = ObservableInt(attraction.latLon.isVisibleElseGone())

    init {
        // The row shows when any of website, phone or coordinates is present. For example, an
        // empty website and phone with a non-null latLon still shows it.
        visibility.set(
            booleanVisibility(
                attraction.websiteUrl.isNotEmpty() ||
                        attraction.phone.isNotEmpty() ||
                        attraction.latLon != null
            )
        )
    }
}
