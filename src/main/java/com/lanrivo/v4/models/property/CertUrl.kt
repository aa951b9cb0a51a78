/*
 * Image URL paired with its size type, both as non-null strings.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class CertUrl(
    val url: String,
    val size_type: String
) : Serializable
