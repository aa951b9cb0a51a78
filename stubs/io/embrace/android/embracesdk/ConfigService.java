// Stand-in for the Embrace SDK's ConfigService: the current config and its change listeners.
package io.embrace.android.embracesdk;

interface ConfigService {
    Config getConfig();

    void addListener(ConfigListener listener);
}
