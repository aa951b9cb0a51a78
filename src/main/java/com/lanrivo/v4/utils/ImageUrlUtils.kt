package com.lanrivo.v4.utils

import android.net.Uri

/**
 * Remote images are served in several widths: the width is asked for by the "imwidth" query
 * parameter. A url that already names a width is left as it is.
 */
object ImageUrlUtils {

    private const val WIDTH_PARAM = "imwidth"

    /** Pixel width asked for each size level. */
    fun widthOf(size: RemoteImageSize): Int = when (size) {
        RemoteImageSize.High -> 1280
        RemoteImageSize.Medium -> 640
        RemoteImageSize.Low -> 320
    }

    /** Null or blank urls give null; urls that can't be parsed are returned as given. */
    @JvmStatic
    fun sizedUrl(url: String?, size: RemoteImageSize): String? {
        if (url.isNullOrBlank()) return null
        if (url.contains(WIDTH_PARAM)) return url
        val uri = try { Uri.parse(url) } catch (e: Exception) { null } ?: return url
        return uri.buildUpon().appendQueryParameter(WIDTH_PARAM, widthOf(size).toString()).build().toString()
    }

    @JvmStatic
    fun getSizedUrl(url: String?, size: RemoteImageSize): String? = sizedUrl(url, size)

    @JvmStatic
    fun buildUrl(url: String?, size: RemoteImageSize): String? = sizedUrl(url, size)

    @JvmStatic
    fun getImageUrl(url: String?, size: RemoteImageSize): String? = sizedUrl(url, size)
}

fun sizedUrl(url: String?, size: RemoteImageSize): String? = ImageUrlUtils.sizedUrl(url, size)

fun buildImageUrl(url: String?, size: RemoteImageSize): String? = ImageUrlUtils.sizedUrl(url, size)
