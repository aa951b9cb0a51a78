/*
 * Holds the flag strings that SvcCicoFlagMapper copies from hotelFeatures.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

data class SvcCICOFlagDomain(
    val flags: List<String>
): Serializable
