package com.lanrivo.v4.models.display

import android.widget.ImageView
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.businesslogic.getHardcodedBrandData
import com.lanrivo.v4.models.property.BrandType
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.utils.ImageTransformation
import com.lanrivo.v4.utils.ImageUrlUtils
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.utils.loadImage
import com.lanrivo.v4.utils.loadImageWithResId
import com.squareup.picasso.Picasso

/*
 * Property image loading with a brand-specific fallback image, and preloading of
 * property photos.
 */

/**
 * Load a property image at the given size, with a brand-specific fallback.
 *
 * @param primaryPhoto The primary photo URL from the property.
 * @param type The brand for the fallback image (null for the default image).
 * @param size Target image size, or null for the URL as given.
 */
fun ImageView.loadPropertyImage(
    primaryPhoto: String?,
    type: BrandType?,
    size: RemoteImageSize?
) {
    // With no size the URL is used as given; a sized URL can still come back null.
    val selectedImage = size?.let { ImageUrlUtils.sizedUrl(primaryPhoto, it) } ?: primaryPhoto

    // A null brand or a brand without a default image falls back to the generic image.
    val fallbackResId =
        type?.getHardcodedBrandData()?.defaultImage ?: DrawableResources.img_hyatt_default

    // A null or empty URL skips the network load and shows the fallback drawable directly.
    if (isNotNullOrEmpty(selectedImage)) {
        loadImage(selectedImage, DrawableResources.img_loading_default_bg, fallbackResId)
    } else {
        loadImageWithResId(fallbackResId)
    }
}

/** Preloads the first photo of each category and the onsite dining images. */
fun preloadPropertyPhotos(propertyDetails: PropertyDetailV4?) {
    // Nothing to preload without details.
    if (propertyDetails == null) return

    m.a.a_2.a("-----------start")

    for (photoCategory in propertyDetails.photosGroupedByCategory) {
        // Only the first photo per category is preloaded; empty categories add nothing.
        for (photo in photoCategory.photos.take(1)) {
            preloadImage(photo.url, RemoteImageSize.High)
        }
    }

    for (restaurantInfo in propertyDetails.diningInfo.onsiteDiningItems) {
        // Dining entries without an image or URL are skipped.
        restaurantInfo.image?.url?.let { url ->
            preloadImage(url, RemoteImageSize.Low)
        }
    }
}

/**
 * The same transformation is applied here so that the preloaded request matches the later display
 * request.
 */
private fun preloadImage(url: String?, size: RemoteImageSize) {
    Picasso.get()
        .load(ImageUrlUtils.sizedUrl(url, size))
        .transform(ImageTransformation())
        .fetch()
}

/**
 * The loaders above in the form callers call them: PropertyImageLoader.loadPropertyImage(view, ...).
 */
object PropertyImageLoader {
    fun loadPropertyImage(imageView: ImageView, primaryPhoto: String?, type: BrandType?, size: RemoteImageSize?) =
        imageView.loadPropertyImage(primaryPhoto, type, size)

    fun preloadPropertyPhotos(propertyDetails: PropertyDetailV4?) =
        com.lanrivo.v4.models.display.preloadPropertyPhotos(propertyDetails)
}
