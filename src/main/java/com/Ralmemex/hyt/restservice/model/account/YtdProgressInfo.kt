package com.Ralmemex.hyt.restservice.model.account

import com.google.gson.annotations.SerializedName

/**
 * Data class describing the ytdProgressInfo Rest Service response.
 */
data class YtdProgressInfo(
    @SerializedName("contents")
    private var contents: List<Content>? = null
) {

    /**
     * Returns null, not an empty list, when the response had no "contents" key.
     */
    fun getContents(): List<Content>? {
        return contents
    }
}
