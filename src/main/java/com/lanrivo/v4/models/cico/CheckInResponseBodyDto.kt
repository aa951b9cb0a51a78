/*
 * Holds the body of a check-in response as parsed by Gson, mapping each snake_case JSON key to a
 * nullable Kotlin property.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property defaults to null, so a key missing from the JSON leaves that field null;
 * matched_preferences arrives as a list of MatchedPreferenceDto.
 */
data class CheckInResponseBodyDto(@SerializedName("title")
                                  var title: String? = null,
                                  @SerializedName("sub_title")
                                  var subTitle: String? = null,
                                  @SerializedName("message")
                                  var message: String? = null,
                                  @SerializedName("status")
                                  var status: String? = null,
                                  @SerializedName("matched_preferences")
                                  var matchedPreferences: List<MatchedPreferenceDto>? = null) : Serializable
