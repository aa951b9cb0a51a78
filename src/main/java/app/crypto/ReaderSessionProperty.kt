/*
 * Exposes BleReaderManager.state as a mutable property reference bound to one manager, so
 * reflective reads and writes reach that instance's state.
 */
package app.crypto

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class ReaderSessionProperty(receiver: BleReaderManager) : MutablePropertyReference0(receiver) {
    override fun getName() = StringTable.decodeKeyed("", '\u001e', '\u0002')
    override fun getOwner(): KDeclarationContainer = BleReaderManager::class
    override fun getSignature() = StringTable.decodeKeyed("", '}', '\u0000')

    override fun get(): Any? = (receiver as BleReaderManager).state

    /**
     * The cast means a value that is not a DeviceState fails here instead of being stored.
     */
    override fun set(value: Any?) {
        (receiver as BleReaderManager).state = value as DeviceState
    }
}
