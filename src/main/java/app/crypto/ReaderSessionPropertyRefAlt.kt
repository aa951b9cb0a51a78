/*
 * Like ReaderSessionPropertyRef, this returns the argument manager's deviceState property
 * reference and does not use the receiver.
 */
package app.crypto

import kotlin.reflect.KProperty

internal fun BleReaderManager.ReaderSessionPropertyRefAlt(
    manager: BleReaderManager
): KProperty<*> {
    return manager::deviceState
}
