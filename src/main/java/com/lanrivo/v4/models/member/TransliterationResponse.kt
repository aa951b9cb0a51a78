/*
 * Holds the transliterated strings; the list is null when the transliterated_text key is absent.
 */
package com.lanrivo.v4.models.member

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TransliterationResponse(
    @SerializedName("transliterated_text")
    val transliteratedText: List<String>? = null
) : Serializable
