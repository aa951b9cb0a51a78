/*
 * Holds a lock vendor and two wait periods in seconds, and none of them may be null.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class MobileKeyInfo(
    val lockVendor: MobileKeyLockVendor,
    val doorUnlockWaitPeriodSeconds: Int,
    val createKeyWaitPeriodSeconds: Int
) : Serializable
