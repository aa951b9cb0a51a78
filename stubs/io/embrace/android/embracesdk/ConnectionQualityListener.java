// Stand-in for the Embrace SDK's ConnectionQualityListener.
package io.embrace.android.embracesdk;

interface ConnectionQualityListener {
    void onConnectionQualityChange(ConnectionQuality oldQuality, ConnectionQuality currentQuality, int bandwidth);
}
