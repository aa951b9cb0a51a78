/*
 * Three nullable, mutable URL strings, compared field by field as a data class.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class SocialInfo(
    var facebookUrl: String?,
    var twitterUrl: String?,
    var youtubeUrl: String?
) : Serializable
