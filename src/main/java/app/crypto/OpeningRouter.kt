/*
 * Decides for each opening attempt whether to go on over BLE, hand the opening to the network
 * callback, or run the fallback. The decision uses the trigger's connection mode, whether a
 * network is available, whether the reader supports network openings, and the trigger's network
 * condition. BLE_ONLY short-circuits before any network check is made.
 */
package app.crypto

import android.content.Context
import com.assaabloy.mobilekeys.api.ble.NetworkTriggerHelper
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader

internal object OpeningRouter {
    /**
     * Returns false when the opening was handed to the network callback or could not be done
     * (network only without a usable network); true when it should go on over BLE.
     */
    @JvmStatic
    fun tryOpen(
        context: Context?,
        trigger: OpeningTrigger,
        type: OpeningType,
        reader: Reader,
        networkCallback: NetworkOpeningCallback,
        fallbackCallback: FallbackCallback?
    ): Boolean {
        if (trigger.getConnectionMode() == OpeningTrigger.ConnectionMode.BLE_ONLY)
            return true;

        // With no context, a network is assumed to be available, so only reader support and the
        // trigger decide.
        val hasNetwork = if (context != null) NetworkTriggerHelper.isNetworkAvailable(context) else true;

        // For example, if the reader lacks network support and the mode is NETWORK_ONLY, the
        // fallback runs and false is returned; in any other mode, the opening goes on over BLE.
        if (reader.isNetworkSupported() != true || !hasNetwork) {
            if (trigger.getConnectionMode() != OpeningTrigger.ConnectionMode.NETWORK_ONLY)
                return true;
            fallbackCallback?.run();
            return false;
        }

        if (trigger.getNetworkCondition() == null || trigger.getNetworkCondition().shoudlUseNetwork(reader)) {
            // A BLE retry after a failed network opening is allowed only when the trigger permits
            // it and the mode is not NETWORK_ONLY.
            var runBleAfterFailure =
                trigger.failedNetworkShouldFallbackToBle() &&
                        trigger.getConnectionMode() != OpeningTrigger.ConnectionMode.NETWORK_ONLY

            networkCallback.run(reader, type, runBleAfterFailure);
            return false;
        } else if (trigger.getConnectionMode() == OpeningTrigger.ConnectionMode.NETWORK_ONLY) {
            fallbackCallback?.run();
            return false;
        }

        return true;
    }
}
