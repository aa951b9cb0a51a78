package com.Ralmemex.hyt.utils.amapcluster

import android.view.View

/** Draws the markers: the view of a cluster of [count] items, selected or not. */
interface ClusterRenderer {
    fun getClusterView(count: Int, selected: Boolean): View

    fun isSelected(cluster: Cluster): Boolean
}
