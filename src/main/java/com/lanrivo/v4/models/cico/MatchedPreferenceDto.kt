/*
 * Gson model of one matched preference as a special code with its label.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Both fields are nullable and default to null when their key is absent.
 */
data class MatchedPreferenceDto(@SerializedName("special_code")
                                var specialCode: String? = null,
                                @SerializedName("special_code_label")
                                var specialCodeLabel: String? = null) : Serializable
