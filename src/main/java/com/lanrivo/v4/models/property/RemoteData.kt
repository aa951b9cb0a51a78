/*
 * Immutable pair of a URL and a label, with generated equality over both.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class RemoteData(val url: String, val label: String) : Serializable
