// Stand-in for the AMap SDK's CameraUpdate (com.amap.api.maps): a camera move, worked out against the
// current camera and the map view's size in pixels.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
