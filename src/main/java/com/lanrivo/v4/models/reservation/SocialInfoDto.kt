/*
 * Maps the snake_case keys facebook_url, twitter_url and youtube_url onto nullable fields, each
 * left null when its key is absent.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SocialInfoDto(
    @SerializedName("facebook_url")
    var facebookUrl: String? = null,
    @SerializedName("twitter_url")
    var twitterUrl: String? = null,
    @SerializedName("youtube_url")
    var youtubeUrl: String? = null
) : Serializable
