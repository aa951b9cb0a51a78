/*
 * Reads two wait periods in seconds and the lock vendor from JSON as nullable raw values.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The vendor stays plain text, not a MobileKeyLockVendor, and each field is null when its key is
 * absent.
 */
data class MobileKeyInfoDto(
    @SerializedName("door_unlock_wait_period_in_seconds")
    val doorUnlockWaitPeriodSeconds: Int? = null,
    @SerializedName("create_key_wait_period_in_seconds")
    val createKeyWaitPeriodSeconds: Int? = null,
    @SerializedName("lock_vendor")
    val lockVendor: String? = null
) : Serializable
