/*
 * Wraps a MobileKeyHceService as a no-argument function that resets that service's session when
 * invoked.
 */
package app.crypto

class ConnectFunctionRef(val self: MobileKeyHceService) : () -> Unit {
    override fun invoke() {
        MobileKeyHceService.resetSession(self)
    }
}
