// Stand-in for the Embrace SDK's ConfigListener.
package io.embrace.android.embracesdk;

interface ConfigListener {
    void onConfigChange(Config oldConfig, Config newConfig);
}
