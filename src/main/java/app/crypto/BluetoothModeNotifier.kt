/*
 * Forwards Bluetooth mode changes and resets to at most one listener. Setting a listener replaces
 * the previous one, and with none set both notify calls do nothing.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.ble.BluetoothMode

open class BluetoothModeNotifier {
    private var listener: Listener? = null

    interface Listener {
        fun onModeChanged(oldMode: BluetoothMode, newMode: BluetoothMode)
        fun onReset()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun clearListener() {
        this.listener = null
    }

    fun notifyModeChanged(oldMode: BluetoothMode, newMode: BluetoothMode) {
        listener?.onModeChanged(oldMode, newMode)
    }

    fun notifyReset() {
        listener?.onReset()
    }
}
