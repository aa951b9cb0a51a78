/*
 * Request body that sends a list of strings under the text JSON key.
 */
package com.lanrivo.v4.models.member

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TransliterationRequest(
    @SerializedName("text")
    val text: List<String>
) : Serializable
