package com.Ralmemex.hyt.utils.amapcluster

import android.content.Context
import android.graphics.Point
import android.view.View
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Groups the items that lie within [clusterRadiusPx] screen pixels of each other at the map's
 * zoom into clusters, one marker each, and redraws them when the camera moves. Items are taken in
 * order; an item joins the first cluster whose centre is near enough, else starts a new one.
 */
class ClusterManager(
    private val map: AMap?,
    items: List<LocationProvider>,
    private val clusterRadiusPx: Int,
    private val context: Context
) : AMap.OnMarkerClickListener, AMap.OnCameraChangeListener {

    private val items: List<LocationProvider> = ArrayList(items)
    private val clusters = ArrayList<Cluster>()
    private var clickListener: ClusterSelectionListener? = null
    private var renderer: ClusterRenderer? = null
    private var lastZoom = -1f

    init {
        map?.setOnMarkerClickListener(this)
        map?.setOnCameraChangeListener(this)
        BitmapDescriptorFactory.setContext(context)
        assignClusters()
    }

    fun setOnClusterClickListener(listener: ClusterSelectionListener) {
        clickListener = listener
    }

    fun setClusterRenderer(renderer: ClusterRenderer) {
        this.renderer = renderer
        drawClusters()
    }

    val currentClusters: List<Cluster>
        get() = clusters

    /** The cluster that holds [item] (the same instance), or null. */
    fun findCluster(item: LocationProvider?): Cluster? {
        if (item == null) return null
        return clusters.firstOrNull { cluster -> cluster.items.any { it === item } }
    }

    /** Redraws the cluster's marker as selected or not. */
    fun setClusterSelected(cluster: Cluster, selected: Boolean) {
        cluster.setSelected(selected)
        val marker = cluster.marker ?: return
        marker.setIcon(BitmapDescriptorFactory.fromView(clusterView(cluster, selected)))
        if (selected) marker.setToTop()
    }

    /** Takes the markers off the map. */
    fun clear() {
        clusters.forEach { it.marker?.remove() }
        clusters.clear()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val cluster = marker.`object` as? Cluster ?: return false
        clickListener?.onClusterClick(marker, ArrayList(cluster.items))
        return true
    }

    override fun onCameraChange(position: CameraPosition) {}

    override fun onCameraChangeFinish(position: CameraPosition) {
        if (position.zoom != lastZoom) {
            val selected = clusters.filter { it.isSelected() }.flatMap { it.items }
            clear()
            assignClusters()
            clusters.forEach { cluster -> if (cluster.items.any { item -> selected.any { it === item } }) cluster.setSelected(true) }
            drawClusters()
        }
    }

    private fun assignClusters() {
        val zoom = map?.cameraPosition?.zoom ?: 0f
        lastZoom = zoom
        clusters.clear()
        for (item in items) {
            val point = toWorldPixels(item, zoom)
            val near = clusters.firstOrNull { cluster ->
                val center = toWorldPixels(cluster.items[0], zoom)
                distance(point, center) < clusterRadiusPx
            }
            if (near != null) {
                near.addItem(item)
            } else {
                clusters.add(Cluster(item.latLng).apply { addItem(item) })
            }
        }
    }

    private fun drawClusters() {
        if (map == null || renderer == null) return
        for (cluster in clusters) {
            cluster.marker?.remove()
            val selected = cluster.isSelected() || renderer!!.isSelected(cluster)
            cluster.setSelected(selected)
            val marker = map.addMarker(
                MarkerOptions()
                    .position(cluster.center)
                    .icon(BitmapDescriptorFactory.fromView(clusterView(cluster, selected)))
            )
            marker.`object` = cluster
            cluster.marker = marker
        }
    }

    private fun clusterView(cluster: Cluster, selected: Boolean): View {
        val view = renderer!!.getClusterView(cluster.count, selected)
        // Group markers show how many hotels they hold.
        if (cluster.count > 1 && view is TextView) view.text = cluster.count.toString()
        return view
    }

    /** Web-Mercator position in pixels of the whole world at [zoom] (256 px tiles). */
    private fun toWorldPixels(item: LocationProvider, zoom: Float): Point {
        val latLng = item.latLng
        val scale = 256.0 * 2.0.pow(zoom.toDouble())
        val x = (latLng.longitude + 180.0) / 360.0 * scale
        val latRad = latLng.latitude * PI / 180.0
        val y = (1.0 - ln(tan(latRad) + 1.0 / kotlin.math.cos(latRad)) / PI) / 2.0 * scale
        return Point(x.toInt(), y.toInt())
    }

    private fun distance(a: Point, b: Point): Double {
        val dx = (a.x - b.x).toDouble()
        val dy = (a.y - b.y).toDouble()
        return sqrt(dx * dx + dy * dy)
    }
}
