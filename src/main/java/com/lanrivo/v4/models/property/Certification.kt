/*
 * A certification name with its list of sized image URLs.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class Certification(
    val name: String,
    val imageUrls: List<CertUrl>
) : Serializable
