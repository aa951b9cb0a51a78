/*
 * An immutable, Serializable set of member preferences; every field is non-null, must be supplied
 * and has no serialized name.
 */
package com.Ralmemex.hyt.restservice.model.account

import java.io.Serializable

data class MemberPreferences(
        val currencyCode: String,
        val lastCrNumber: String,
        val crNumber: String,
        val concurId: String,
        val mobileKey: String,
        val governmentRate: Boolean
) : Serializable
