/*
 * A bound mutable property reference whose get and set read and write the given BleReaderManager's
 * state, like ReaderSessionProperty but with its own name and signature.
 */
package app.crypto

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class ReaderStateProperty(receiver: BleReaderManager) : MutablePropertyReference0(receiver) {
    override fun getName() = StringTable.decodeKeyed("", '\u0089', '\u0003')
    override fun getOwner(): KDeclarationContainer = BleReaderManager::class
    override fun getSignature() = StringTable.decode("", '\u00d0', '\u0092', '\u0001')

    override fun get(): Any? = (receiver as BleReaderManager).state

    /**
     * Anything other than a DeviceState fails the cast before assignment.
     */
    override fun set(value: Any?) {
        (receiver as BleReaderManager).state = value as DeviceState
    }
}
