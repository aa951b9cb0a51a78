/*
 * Maps a property's pricing response (per-day room rates, tax lists and an award category), with
 * every field nullable so that missing JSON keys stay null.
 */
package com.lanrivo.v4.models.custompayment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable needs every nested type to be Serializable too, as RoomRateByDay and Tax are.
 */
data class CustomPaymentBean(
    @SerializedName("spirit_code")
    val spiritCode: String?,
    @SerializedName("property_name")
    val propertyName: String?,
    @SerializedName("room_rates_by_dates")
    val roomRatesList: ArrayList<RoomRateByDay>?,
    @SerializedName("taxes")
    val taxes: List<Tax>?,
    @SerializedName("stay_taxes")
    val stayTaxes: List<Tax>?,
    @SerializedName("award_category")
    val awardCategory: Int?
) : Serializable
