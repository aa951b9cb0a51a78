/*
 * Returns a reflective reference to the deviceState property of the argument manager, not of the
 * receiver.
 */
package app.crypto

internal fun BleReaderManager.ReaderSessionPropertyRef(
    m: BleReaderManager
): kotlin.reflect.KProperty<*> {
    return m::deviceState
}
