/*
 * Builds a static AMap view centred on defaultLocation and adds it to the mapContainer frame.
 * Every gesture, the zoom controls and clicks are switched off. The map view is destroyed and
 * released together with the fragment's view.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.widget.FrameLayout
import com.Ralmemex.hyt.R
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng

class MapFragmentV4 : BaseRegionListFragmentV4() {
    private var mapView: TextureMapView? = null
    /**
     * Uses requireView, so it must be called only once the fragment's view exists. The camera
     * starts at zoom, tilt and bearing 0, and onCreate gets no saved state.
     */
    override fun setupMapAction() {
        val options = AMapOptions().apply {
            zoomGesturesEnabled(false)
            scrollGesturesEnabled(false)
            tiltGesturesEnabled(false)
            zoomControlsEnabled(false)
            camera(CameraPosition(LatLng(defaultLocation.latitude, defaultLocation.longitude),
                0f,
                0f,
                0f))
        }

        mapView = TextureMapView(activity, options).apply {
            isClickable = false
        }
        requireView().findViewById<FrameLayout>(R.id.mapContainer).addView(mapView)
        mapView?.onCreate(null)
    }

    /**
     * Nulling the field makes a later view creation build a fresh map view rather than reuse the
     * destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.onDestroy()
        mapView = null
    }

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?): MapFragmentV4 {
            val fragment = MapFragmentV4()
            fragment.arguments = args
            return fragment
        }
    }
}
