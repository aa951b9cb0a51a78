/*
 * Request body whose single field Gson serializes as authorization_code.
 */
package com.lanrivo.v4.models.mobilekeys

import com.google.gson.annotations.SerializedName

data class AuthorizeRequestDto(@SerializedName("authorization_code") private val authorizationCode: String)
