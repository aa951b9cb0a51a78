/*
 * Turns one onsite dining entry into observable fields for a data-bound card: the description and
 * hours parsed from HTML and trimmed, the image, and one visibility flag per link or info line.
 */
package com.lanrivo.v4.viewmodels.databinding

import android.content.Context
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.property.OnsiteDiningItem
import com.lanrivo.v4.utils.fromHtml
import com.lanrivo.v4.utils.isVisibleElseGone

class OnsiteDiningViewModel(context: Context, onsiteDiningItem: OnsiteDiningItem) {
    private val name = ObservableField(onsiteDiningItem.name)
    val description = ObservableField<CharSequence>(onsiteDiningItem.description.fromHtml().trim())
    val marginTop = ObservableInt()
    val image = ObservableField(onsiteDiningItem.image)
    val firstTextVisibility: ObservableInt = ObservableInt(onsiteDiningItem.reservationLinkUrl.isVisibleElseGone())
    val secondTextVisibility: ObservableInt = ObservableInt(onsiteDiningItem.websiteUrl.isVisibleElseGone())
    val thirdTextVisibility: ObservableInt = ObservableInt(onsiteDiningItem.phone.isVisibleElseGone())
    val fourthTextVisibility: ObservableInt = ObservableInt(onsiteDiningItem.hours.isVisibleElseGone())
    /**
     * The hours feed both this subtitle and fourthTextVisibility.
     */
    val subtitle = ObservableField<CharSequence>(onsiteDiningItem.hours.fromHtml().trim())
    val iconVisibility: ObservableInt = ObservableInt(onsiteDiningItem.menus.isVisibleElseGone())

    init {
        // When both the reservation link and the website are empty, the top margin becomes 11dp
        // converted to pixels. Otherwise it stays at the ObservableInt default of 0.
        if (onsiteDiningItem.reservationLinkUrl.isEmpty() && onsiteDiningItem.websiteUrl.isEmpty()) {
            marginTop.set(FormatUtils.dpToPx(context, 11))
        }
    }
}
