/*
 * Nullable form of the four status strings, read from snake_case JSON keys such as pms_status and
 * cico_status; any absent key leaves its field null.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StatusInfoDto(
    @SerializedName("pms_status")
    var pmsStatus: String? = null,
    @SerializedName("cico_status")
    var cicoStatus: String? = null,
    @SerializedName("data_source_status")
    var dataSourceStatus: String? = null,
    @SerializedName("status_message")
    var statusMessage: String? = null
) : Serializable
