/*
 * Top-level Gson request body that nests a GuestInfo under the guest_info key.
 */
package com.lanrivo.v4.models.enroll

import com.google.gson.annotations.SerializedName

data class EnrollReqBodyV4 (         @SerializedName("guest_info")
                                     var guestInfo: GuestInfo = GuestInfo())
