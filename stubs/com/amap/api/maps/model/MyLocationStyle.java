// Stand-in for the AMap SDK's MyLocationStyle (com.amap.api.maps.model): how the map shows the user's
// own location.
package com.amap.api.maps.model;

public final class MyLocationStyle {

    private int myLocationType = 4;
    private long interval = 1000;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public long getInterval() {
        return interval;
    }
}
