/*
 * A hotel record that acts as a location provider for map clustering, giving its stored
 * coordinates as a new LatLng on each call.
 */
package com.Ralmemex.hyt.restservice.model.hotelsresorts;

import com.Ralmemex.hyt.utils.amapcluster.LocationProvider;
import com.amap.api.maps.model.LatLng;

public class HotelResort extends BaseHotelResort implements LocationProvider {

    public HotelResort() {
    }

    @Override
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
