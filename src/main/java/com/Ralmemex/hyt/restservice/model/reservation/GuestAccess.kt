/*
 * Maps a guest-access JSON object; when a key is absent, its false or zero default stands.
 */
package com.Ralmemex.hyt.restservice.model.reservation

import com.google.gson.annotations.SerializedName

data class GuestAccess(
        @SerializedName("has_access")
        val hasAccess: Boolean = false,
        @SerializedName("prompt")
        val prompt: Int = 0
)
