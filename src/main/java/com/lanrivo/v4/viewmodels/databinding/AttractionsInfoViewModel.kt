/*
 * Exposes the overview description of the attractions as one observable field, parsed from HTML
 * and trimmed.
 */
package com.lanrivo.v4.viewmodels.databinding

import androidx.databinding.ObservableField
import com.lanrivo.v4.models.property.AttractionsInfo
import com.lanrivo.v4.utils.fromHtml

class AttractionsInfoViewModel(attractionsInfo: AttractionsInfo) {
    val description = ObservableField<CharSequence>(attractionsInfo.overviewDescription.fromHtml().trim())
}
