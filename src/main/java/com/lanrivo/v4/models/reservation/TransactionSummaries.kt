/*
 * Wraps the list under the summaries key, and the list stays null when that key is absent.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransactionSummaries(
    @SerializedName("summaries")
    var summaries: List<TransactionSummary>? = null
) : Serializable
