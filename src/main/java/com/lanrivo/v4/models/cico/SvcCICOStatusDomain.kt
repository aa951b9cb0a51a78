/*
 * Groups a reservation id with its CicoStatus and Status, all nullable.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

data class SvcCICOStatusDomain(
    var reservationId: String? = null,
    var cicoStatus: CicoStatus? = null,
    var status: Status? = null
): Serializable
