/*
 * Stops scanning on the service's reader callback, if one is set, passing a SessionListener
 * wrapping that same callback.
 */
package app.crypto

internal class ScanStopAction(private val scanner: KeyScanService) : () -> Unit {
    override fun invoke() {
        stopSession()
    }

    fun stopSession() {
        val callback = KeyScanService.getReaderCallback(scanner);
        callback?.stopScan(SessionListener(callback));
    }
}
