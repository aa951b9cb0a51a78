/*
 * Maps the show_promo flag from JSON, defaulting to false when absent.
 */
package com.Ralmemex.hyt.restservice.model.reservation

import com.google.gson.annotations.SerializedName

data class Promo(
        @SerializedName("show_promo")
        val showPromo: Boolean = false
)
