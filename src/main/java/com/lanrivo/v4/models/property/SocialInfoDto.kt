/*
 * Holds the Facebook, Twitter and YouTube URL strings read from snake_case JSON keys; any missing
 * key leaves its field null.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SocialInfoDto(

	@field:SerializedName("facebook_url")
	var facebookUrl: String? = null,

	@field:SerializedName("twitter_url")
	var twitterUrl: String? = null,

	@field:SerializedName("youtube_url")
	var youtubeUrl: String? = null
) : Serializable
