/*
 * Gson DTO for terms; content and title stay null when their JSON keys are absent.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TermsAndConditionsDto(
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("title")
    var title: String? = null
): Serializable
