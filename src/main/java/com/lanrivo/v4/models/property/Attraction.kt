/*
 * Attraction model with non-null text fields and optional coordinates in LatLon.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class Attraction(
    val title:String,
    val description:String,
    val websiteUrl:String,
    val phone:String,
    val latLon: LatLon?
):Serializable
