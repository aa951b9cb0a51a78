package com.Ralmemex.hyt.utils.amapcluster

import com.amap.api.maps.model.Marker

/** A tap on a cluster's marker, with the items of that cluster. */
interface ClusterSelectionListener {
    fun onClusterClick(marker: Marker, amapClusterItems: List<LocationProvider>)
}
