/*
 * Holds one transaction from a summaries list, with its dates, points, room and property kept as
 * the strings the JSON sends.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the fields up to isShowFolio carry JSON key annotations. isFolioExist, isZeroCharges,
 * isDetailResponse, isShowDetail and transactionDetail have none, so Gson could match them only by
 * their field names. Otherwise they keep false or null until code sets them.
 */
data class TransactionSummary(
    @SerializedName("check_in_date")
    var checkInDate: String? = null,
    @SerializedName("check_out_date")
    var checkOutDate: String? = null,
    @SerializedName("transaction_date")
    var transactionDate: String? = null,
    @SerializedName("transaction_number")
    var transactionNumber: String? = null,
    @SerializedName("sequence_number")
    var sequenceNumber: String? = null,
    @SerializedName("points")
    var points: String? = null,
    @SerializedName("room_number")
    var roomNumber: String? = null,
    @SerializedName("spirit_code")
    var spiritCode: String? = null,
    @SerializedName("property_name")
    var propertyName: String? = null,
    @SerializedName("show_folio")
    var isShowFolio: Boolean = false,
    var isFolioExist: Boolean = false,
    var isZeroCharges: Boolean = false,
    var isDetailResponse: Boolean = false,
    var isShowDetail: Boolean = false,
    var transactionDetail: TransactionDetail? = null
) : Serializable
