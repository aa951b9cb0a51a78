/*
 * Turns one onsite dining item into observable fields for data binding. The HTML description
 * becomes styled text, and the image becomes a low-size remote image.
 */
package com.lanrivo.v4.viewmodels.databinding

import androidx.databinding.ObservableField
import com.lanrivo.v4.models.property.OnsiteDiningItem
import com.lanrivo.v4.models.property.RemoteImage
import com.lanrivo.v4.utils.ImageUrlUtils
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.fromHtml

class OnsiteDiningItemViewModel(onsiteDiningItem: OnsiteDiningItem) {

    val name = ObservableField(onsiteDiningItem.name)
    val description = ObservableField<CharSequence>(fromHtml(onsiteDiningItem.description))
    private val imageUrl = ImageUrlUtils.getSizedUrl(onsiteDiningItem.image?.url, RemoteImageSize.Low)
    /**
     * When no sized URL comes back, the image field holds null; a missing alt text becomes an
     * empty string.
     */
    private val image = imageUrl?.let { RemoteImage(it, onsiteDiningItem.image?.altText ?: "") }
    val imageObservable = ObservableField(image)
}
