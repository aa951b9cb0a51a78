package com.lanrivo.v4.adapters

import android.widget.ImageView
import com.lanrivo.v4.models.stay.ContentCard
import com.lanrivo.v4.utils.loadImage

/**
 * Shows a content card's picture in a card cell, with the loading placeholder until it arrives.
 */
object CardBinder {
    fun bind(imageView: ImageView, card: ContentCard) {
        imageView.loadImage(card.imageUrl)
    }
}
