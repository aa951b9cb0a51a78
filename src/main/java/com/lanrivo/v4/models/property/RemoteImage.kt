/*
 * url is a var and feeds equals and hashCode, so reassigning it while the image is a hash key
 * breaks lookups.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class RemoteImage(var url: String, val altText: String) : Serializable
