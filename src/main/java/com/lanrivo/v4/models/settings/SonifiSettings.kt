/*
 * Gson-mapped serializable settings for an external service: an authorization header value; base,
 * privacy, help and pairing URLs; and two lists of certificate common names and hash values.
 * Property names differ from the JSON keys for the help and pairing URLs, so renaming either side
 * must keep the @SerializedName values intact.
 */
package com.lanrivo.v4.models.settings

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SonifiSettings(
        @SerializedName("authorization_header")
        val authorizationHeader: String?,
        @SerializedName("sonifi_base_url")
        val sonifiBaseUrl: String?,
        @SerializedName("privacy_link")
        val privacyLink: String?,
        @SerializedName("sonifi_help_content_url")
        val sonifiManualHelpURL: String?,
        @SerializedName("sonifi_pairing_url")
        val sonifiManualPairingURL: String?,
        @SerializedName("certificate_common_names_list")
        val certNameList: List<String?>?,
        @SerializedName("certificate_hash_values_list")
        val certHashValuesList: List<String?>?
) : Serializable
