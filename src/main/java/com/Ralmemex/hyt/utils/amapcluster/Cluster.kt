package com.Ralmemex.hyt.utils.amapcluster

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker

/**
 * Items drawn as one marker, placed at the first item's position.
 */
class Cluster(val center: LatLng) {
    val items: MutableList<LocationProvider> = ArrayList()
    var marker: Marker? = null
    private var selected = false

    fun addItem(item: LocationProvider) {
        items.add(item)
    }

    val count: Int
        get() = items.size

    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
