/*
 * Wraps a chase offer as bindable text fields, with each null value becoming an empty string.
 */
package com.lanrivo.v4.viewmodels

import androidx.databinding.ObservableField
import com.Ralmemex.hyt.restservice.model.account.HomeStaysChaseOffer

class ChaseOfferViewModel(
    homeStaysChaseOffer: HomeStaysChaseOffer,
    val clickListener: () -> Unit
) {
    val headline : ObservableField<String> = ObservableField(homeStaysChaseOffer.headline ?: "")

    /**
     * Joins both tag lines with a newline and trims the result, so a single present line carries
     * no stray newline.
     */
    val tagLine : ObservableField<String> = ObservableField(
        "${homeStaysChaseOffer.tagLine1 ?: ""}\n${homeStaysChaseOffer.tagLine2 ?: ""}".trim()
    )

    val ctaText : ObservableField<String> = ObservableField(homeStaysChaseOffer.ctaText ?: "")

    val imageUrl : ObservableField<String> = ObservableField(homeStaysChaseOffer.imageUrl ?: "")
}
