// Stand-in for the AMap SDK's Marker (com.amap.api.maps.model): a marker on the map; its info window is
// the view the map's InfoWindowAdapter makes, shown inside the map view.
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class Marker {

    /** What a marker asks of the map that holds it. */
    public interface Host {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void setToTop(Marker marker);

        void remove(Marker marker);
    }

    private final String id;
    private final Host host;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private Object object;

    public Marker(String id, MarkerOptions options, Host host) {
        this.id = id;
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Only stores the point here and the host is not told, whereas the SDK moves the drawn marker.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
        if (icon != null) {
            icons.add(icon);
        }
        return icons;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setToTop() {
        host.setToTop(this);
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void remove() {
        host.remove(this);
    }
}
