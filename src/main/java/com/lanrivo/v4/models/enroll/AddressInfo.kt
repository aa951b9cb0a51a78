/*
 * Gson-mapped country and state; both default to null, and default Gson output drops null fields.
 */
package com.lanrivo.v4.models.enroll

import com.google.gson.annotations.SerializedName

data class AddressInfo(
        @SerializedName("country")
        var country: String? = null,
        @SerializedName("state")
        var state: String? = null
)
