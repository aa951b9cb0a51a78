package com.lanrivo.v4.models.reservation

import java.io.Serializable

/***
 * The details for the rate plan.
 */
data class RatePlanDetail(
    /***
     * The rate plan code.
     */
    val code: String,
    /***
     * The type for the rate plan.
     */
    val type: String
) : Serializable
