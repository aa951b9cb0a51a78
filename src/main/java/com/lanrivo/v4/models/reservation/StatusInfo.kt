/*
 * Four required, non-null status strings, including a free-text status message.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class StatusInfo(
    var pmsStatus: String,
    var cicoStatus: String,
    var dataSourceStatus: String,
    var statusMessage: String
) : Serializable
