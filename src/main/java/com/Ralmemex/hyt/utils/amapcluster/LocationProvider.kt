package com.Ralmemex.hyt.utils.amapcluster

import com.amap.api.maps.model.LatLng

/** An item that has a place on the map. */
interface LocationProvider {
    val latLng: LatLng
}
