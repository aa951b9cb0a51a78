package com.lanrivo.v4.viewmodels.databinding

import com.lanrivo.v4.models.property.RemoteImage

/**
 * Encapsulate a remote image with a label for UI
 */
data class RemoteImageWithLabel(
    val remoteImage: RemoteImage,
    val label: String
)
