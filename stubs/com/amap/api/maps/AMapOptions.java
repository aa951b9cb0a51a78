// Stand-in for the AMap SDK's AMapOptions (com.amap.api.maps): the start camera and controls of a map
// view made in code.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class AMapOptions {

    Boolean zoomGesturesEnabled;
    Boolean scrollGesturesEnabled;
    Boolean tiltGesturesEnabled;
    Boolean zoomControlsEnabled;
    CameraPosition camera;

    public AMapOptions zoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions scrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions tiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }
}
