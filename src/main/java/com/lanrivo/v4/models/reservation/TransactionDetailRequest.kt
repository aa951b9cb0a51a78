/*
 * Request body that names one transaction by its date and number, both as required non-null
 * strings.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransactionDetailRequest(
    @SerializedName("transaction_date")
    val transactionDate: String,
    @SerializedName("transaction_number")
    val transactionNumber: String
) : Serializable
