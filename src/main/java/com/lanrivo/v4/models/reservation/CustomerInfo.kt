/*
 * Non-null customer model in which only loyaltyNumber can be reassigned and roomPreferences stays
 * private.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class CustomerInfo(
    var loyaltyNumber: String,
    val guestInfo: GuestInfo,
    val guestTransliteratedInfo: GuestTransliteratedInfo,
    private val roomPreferences: String,
    val shareWith: List<ShareCustomerInfo>
) : Serializable
