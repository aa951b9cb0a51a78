/*
 * Paging request body whose page index and page size are sent as JSON strings rather than numbers.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransactionSummariesRequest(
    @SerializedName("page_index")
    val pageIndex: String,
    @SerializedName("page_size")
    val pageSize: String
) : Serializable
