// Stand-in for the AMap SDK's MapView (com.amap.api.maps): the view that holds an AMap. It draws no
// tiles; the map counts as loaded once the view is attached, and the camera is kept across
// onSaveInstanceState / onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    private final AMap map;

    public MapView(Context context) {
        this(context, (AMapOptions) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BitmapDescriptorFactory.setContext(context);
        map = new AMap(this, null);
    }

    public MapView(Context context, AMapOptions options) {
        super(context);
        BitmapDescriptorFactory.setContext(context);
        map = new AMap(this, options);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.camera.lat")) {
            CameraPosition camera = map.getCameraPosition();
            LatLng target = new LatLng(savedInstanceState.getDouble("amap.camera.lat"), savedInstanceState.getDouble("amap.camera.lng"));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, savedInstanceState.getFloat("amap.camera.zoom", camera.zoom)));
        }
    }

    /**
     * Empty here, as are onPause, onDestroy and onLowMemory; the SDK's map view uses these calls
     * to resume, pause and free its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble("amap.camera.lat", camera.target.latitude);
        outState.putDouble("amap.camera.lng", camera.target.longitude);
        outState.putFloat("amap.camera.zoom", camera.zoom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::onLoaded);
    }
}
