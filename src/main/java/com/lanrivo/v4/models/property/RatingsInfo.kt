/*
 * Ratings summary with string averages and nullable counts. The unverified pair is private and
 * shows only through the generated members.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class RatingsInfo(
    private val ratingsAverage: String,
    private val reviewCount: Long?,
    val verifiedRatingsAverage: String,
    val verifiedReviewCount: Long?
) : Serializable
