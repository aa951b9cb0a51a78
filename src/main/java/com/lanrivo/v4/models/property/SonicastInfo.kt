/*
 * Holds a sonicastSiteId plus instructions keyed by string, each key mapping to a list of strings.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class SonicastInfo(val sonicastSiteId: String,
						val sonicastInstructions: Map<String, List<String>>) : Serializable
