/*
 * Gson-mapped serializable pair of help-statement lists, one for joining and one for modifying or
 * resetting a password; lists and entries are nullable.
 */
package com.lanrivo.v4.models.settings

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PasswordRequirements(
        @SerializedName("join_help_statements")
        val joinRequirements: List<String?>?,
        @SerializedName("modify_reset_help_statements")
        val modifyRestRequirements: List<String?>?
) : Serializable
