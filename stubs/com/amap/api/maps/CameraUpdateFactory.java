// Stand-in for the AMap SDK's CameraUpdateFactory (com.amap.api.maps): camera moves to a point and zoom,
// to a zoom, or to fit bounds (Web Mercator, 256-pixel tiles, zoom kept within 3..20 as the SDK does).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Only three camera moves exist here; the SDK's factory also has zoomIn, zoomOut, changeLatLng and
 * newCameraPosition.
 */
public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private CameraUpdateFactory() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((current, width, height) ->
                new CameraPosition(target, clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((current, width, height) ->
                new CameraPosition(current.target, clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height) -> {
            double west = x(bounds.southwest.longitude);
            double east = x(bounds.northeast.longitude);
            double north = y(bounds.northeast.latitude);
            double south = y(bounds.southwest.latitude);
            double centerY = (north + south) / 2;
            double centerLat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * centerY))));
            LatLng center = new LatLng(centerLat, (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            float zoom = current.zoom;
            if (width > 0 && height > 0) {
                double w = Math.max(1, width - 2 * padding);
                double h = Math.max(1, height - 2 * padding);
                double dx = east - west;
                double dy = south - north;
                double scale = Math.min(dx > 0 ? w / (256 * dx) : Double.MAX_VALUE, dy > 0 ? h / (256 * dy) : Double.MAX_VALUE);
                zoom = scale == Double.MAX_VALUE ? MAX_ZOOM : (float) (Math.log(scale) / Math.log(2));
            }
            return new CameraPosition(center, clampZoom(zoom), current.tilt, current.bearing);
        });
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
