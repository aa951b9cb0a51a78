/*
 * Nullable ratings fields read from JSON by Gson, with private setters so values are fixed after
 * deserialization. The equals, hashCode and toString overrides all cover the same four fields.
 * Null counts stay distinct from a count of zero in the stored values and in equals. They collide
 * only in hashCode, where both contribute 0.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RatingsInfoDto : Serializable {
    @SerializedName("ratings_average")
    var ratingsAverage: String? = null
        private set

    /**
     * The JSON key number_of_reviews differs from the property name, so only this annotation links
     * them.
     */
    @SerializedName("number_of_reviews")
    var reviewCount: Long? = null
        private set

    @SerializedName("verified_ratings_average")
    var verifiedRatingsAverage: String? = null
        private set

    @SerializedName("verified_number_of_reviews")
    var verifiedReviewCount: Long? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingsInfoDto) return false

        if (ratingsAverage != other.ratingsAverage) return false
        if (reviewCount != other.reviewCount) return false
        if (verifiedRatingsAverage != other.verifiedRatingsAverage) return false
        if (verifiedReviewCount != other.verifiedReviewCount) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field becomes the Int 0, whose hash is 0. For example, a null average with a
        // reviewCount of 5 gives 31 * 0 + 5.hashCode(), which is 5, as the value after two steps.
        var result = (ratingsAverage ?: 0).hashCode()
        result = 31 * result + (reviewCount ?: 0).hashCode()
        result = 31 * result + (verifiedRatingsAverage ?: 0).hashCode()
        result = 31 * result + (verifiedReviewCount ?: 0).hashCode()
        return result
    }

    override fun toString(): String {
        return "RatingsInfoDto(ratingsAverage=$ratingsAverage, reviewCount=$reviewCount, " +
                "verifiedRatingsAverage=$verifiedRatingsAverage, verifiedReviewCount=$verifiedReviewCount)"
    }
}
