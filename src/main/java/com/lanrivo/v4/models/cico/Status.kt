/*
 * Serializable holder of three nullable strings, all null by default.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

data class Status(
    var code: String? = null,
    var message: String? = null,
    var status: String? = null
): Serializable
